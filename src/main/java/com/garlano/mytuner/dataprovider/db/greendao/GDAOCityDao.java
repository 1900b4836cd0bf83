/*
 * Stores cities in GDAOCITY through the shared reflective mapping: each Property below ties a
 * public CityEntity field to a column, and createTable builds the table from them in ordinal
 * order.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.CityEntity;

public class GDAOCityDao extends GDAOBaseDao<CityEntity> {
    public static final String TABLENAME = "GDAOCITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * COUNTRY and STATE hold plain ids in INTEGER columns; the table declares no foreign keys,
         * so nothing here checks that those rows exist.
         */
        public static final Property Country = new Property(2, Long.class, "countryId", false, "COUNTRY");
        public static final Property State = new Property(3, Long.class, "stateId", false, "STATE");
        /**
         * Latitude and Longitude are Double, so their columns are REAL and read back with
         * getDouble; a NULL column reads as null.
         */
        public static final Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
    }

    public GDAOCityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, CityEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Name, Properties.Country, Properties.State, Properties.Latitude, Properties.Longitude});
    }
}
