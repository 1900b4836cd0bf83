/*
 * Stores links between radios and cities in GDAORADIO_CITY: each row holds one radio id and one
 * city id under its own _id key.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.RadioCityEntity;

public class GDAORadioCityDao extends GDAOBaseDao<RadioCityEntity> {
    public static final String TABLENAME = "GDAORADIO_CITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * RADIO and CITY are INTEGER columns holding plain ids; nothing in the table stops the
         * same pair from being stored twice.
         */
        public static final Property Radio = new Property(1, Long.class, "radioId", false, "RADIO");
        public static final Property City = new Property(2, Long.class, "cityId", false, "CITY");
    }

    public GDAORadioCityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, RadioCityEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Radio, Properties.City});
    }
}
