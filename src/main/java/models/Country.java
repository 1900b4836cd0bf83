/*
 * Wraps a country entity and looks countries up through the greenDAO session. find queries the
 * country table by code, fromEntities wraps a loaded list in its order, and getId gives the entity
 * id that station queries filter on.
 */
package models;

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;

import java.util.ArrayList;
import java.util.List;

import entities.CountryEntity;
import entities.RadioSession;

public class Country {
    public final CountryEntity entity;

    public Country(CountryEntity entity) {
        this.entity = entity;
    }

    /** The country with the given code, or null when the database has none. */
    public static Country find(RadioSession session, String code) {
        // limit(1) comes before unique(), so a duplicated code returns one of the matching rows
        // instead of making unique() throw.
        CountryEntity entity = session.countryDao.queryBuilder().where(GDAOCountryDao.Properties.Code.eq(code)).limit(1).unique();
        return entity != null ? new Country(entity) : null;
    }

    public static ArrayList<Country> fromEntities(List<CountryEntity> entities) {
        ArrayList<Country> countries = new ArrayList<>();
        for (CountryEntity entity : entities) {
            countries.add(new Country(entity));
        }
        return countries;
    }

    public long getId() {
        return entity.id;
    }
}
