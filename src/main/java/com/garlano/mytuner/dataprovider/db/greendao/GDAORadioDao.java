/*
 * Stores radios in GDAORADIO, mapping RadioEntity's public fields to the six columns below in
 * ordinal order.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.RadioEntity;

public class GDAORadioDao extends GDAOBaseDao<RadioEntity> {
    public static final String TABLENAME = "GDAORADIO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Country = new Property(2, Long.class, "countryId", false, "COUNTRY");
        /**
         * Hidden is a Boolean, stored as 1 or 0 in an INTEGER column.
         */
        public static final Property Hidden = new Property(3, Boolean.class, "hidden", false, "HIDDEN");
        /**
         * Ord is Integer, so it is read with getInt and bound as a long; the entity field must be
         * an Integer or an int.
         */
        public static final Property Ord = new Property(4, Integer.class, "ord", false, "ORD");
        /**
         * STREAM is the last column, ordinal 5, and binds at statement index 6.
         */
        public static final Property Stream = new Property(5, String.class, "stream", false, "STREAM");
    }

    public GDAORadioDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, RadioEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Name, Properties.Country, Properties.Hidden, Properties.Ord, Properties.Stream});
    }
}
