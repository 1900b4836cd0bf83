/*
 * Stores links between radios and genres in GDAORADIO_GENRE: each row holds one radio id and one
 * genre id under its own _id key.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.RadioGenreEntity;

public class GDAORadioGenreDao extends GDAOBaseDao<RadioGenreEntity> {
    public static final String TABLENAME = "GDAORADIO_GENRE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both link columns are INTEGER and may be NULL, because a null field binds as NULL and no
         * NOT NULL is declared.
         */
        public static final Property Radio = new Property(1, Long.class, "radioId", false, "RADIO");
        public static final Property Genre = new Property(2, Long.class, "genreId", false, "GENRE");
    }

    public GDAORadioGenreDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, RadioGenreEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Radio, Properties.Genre});
    }
}
