/*
 * Stores genres in GDAOGENRE as an _id key and a NAME text column, taken from GenreEntity's public
 * id and name fields.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.GenreEntity;

public class GDAOGenreDao extends GDAOBaseDao<GenreEntity> {
    public static final String TABLENAME = "GDAOGENRE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Name is the only non-key column, so a row is read from offset and offset + 1.
         */
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * The entity class passed up is instantiated for every row read.
     */
    public GDAOGenreDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, GenreEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Name});
    }
}
