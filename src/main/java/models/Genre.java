package models;

import org.greenrobot.greendao.query.Query;

import entities.GenreEntity;

public class Genre {
    /** The genre list query, built on first use. */
    public static Query<GenreEntity> query;

    public final GenreEntity entity;

    public Genre(GenreEntity entity) {
        this.entity = entity;
    }
}
