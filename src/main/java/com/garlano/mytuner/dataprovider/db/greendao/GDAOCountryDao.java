/*
 * Stores countries in GDAOCOUNTRY, mapping CountryEntity's public fields to the columns listed
 * below.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.CountryEntity;

public class GDAOCountryDao extends GDAOBaseDao<CountryEntity> {
    public static final String TABLENAME = "GDAOCOUNTRY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Code = new Property(2, String.class, "code", false, "CODE");
        /**
         * Boolean properties get INTEGER columns holding 1 or 0. The field names are showInList
         * and useStates, not the property names, and the entity must have them as public fields.
         */
        public static final Property Show_in_list = new Property(3, Boolean.class, "showInList", false, "SHOW_IN_LIST");
        public static final Property Use_states = new Property(4, Boolean.class, "useStates", false, "USE_STATES");
    }

    public GDAOCountryDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, CountryEntity.class);
    }

    public static void createTable(Database db) {
        // The array must list the properties in ordinal order starting from Id, because table
        // creation puts a comma before every property past ordinal 0.
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Name, Properties.Code, Properties.Show_in_list, Properties.Use_states});
    }
}
