/*
 * Stores the entries of radio lists in GDAORADIO_LIST_DETAIL: each row links one list id to one
 * radio id under its own _id key.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import entities.RadioListDetailEntity;

public class GDAORadioListDetailDao extends GDAOBaseDao<RadioListDetailEntity> {
    public static final String TABLENAME = "GDAORADIO_LIST_DETAIL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Radio_list maps the field radioListId to the column RADIO_LIST; the property's name must
         * match a public field exactly, or every read and bind throws IllegalStateException.
         */
        public static final Property Radio_list = new Property(1, Long.class, "radioListId", false, "RADIO_LIST");
        public static final Property Radio = new Property(2, Long.class, "radioId", false, "RADIO");
    }

    public GDAORadioListDetailDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, RadioListDetailEntity.class);
    }

    public static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.Radio_list, Properties.Radio});
    }
}
