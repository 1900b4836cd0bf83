package models;

import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import data.DataRepository;
import database.DatabaseProvider;
import entities.RadioEntity;
import entities.RadioSession;

/**
 * A station, with the country it was listed under when known.
 */
public class Radio implements Playable {
    public final RadioEntity entity;
    public final Country country;

    public Radio(RadioEntity entity, Country country) {
        this.entity = entity;
        this.country = country;
    }

    @Override
    public long getId() {
        return entity.id;
    }

    /** The visible radios of every country, in order; a negative limit means all. */
    public static ArrayList<Radio> listTop(RadioSession session, int limit) {
        return list(session.radioDao.queryBuilder(), limit);
    }

    /** The visible radios of one country, in order; a negative limit means all. */
    public static ArrayList<Radio> listForCountry(RadioSession session, long countryId, int limit) {
        return list(session.radioDao.queryBuilder().where(GDAORadioDao.Properties.Country.eq(countryId)), limit);
    }

    private static ArrayList<Radio> list(QueryBuilder<RadioEntity> builder, int limit) {
        builder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE)).orderAsc(GDAORadioDao.Properties.Ord);
        if (limit >= 0) {
            builder.limit(limit);
        }
        return fromEntities(builder.list());
    }

    /** One station by its id, or null when the database has none. */
    public static Radio getById(DataRepository repository, Long id) {
        return repository.fetchStation(id);
    }

    /** The visible radios of the country with this code (none when the database lacks it). */
    public static ArrayList<Radio> query(DataRepository repository, String countryCode, int limit) {
        RadioSession session = DatabaseProvider.getInstance().getSession();
        Country country = Country.find(session, countryCode);
        return country != null ? listForCountry(session, country.getId(), limit) : new ArrayList<>();
    }

    /** The visible radios of every country. */
    public static ArrayList<Radio> queryAll(DataRepository repository, int limit) {
        return listTop(DatabaseProvider.getInstance().getSession(), limit);
    }

    public static ArrayList<Radio> fromEntities(List<RadioEntity> entities) {
        ArrayList<Radio> radios = new ArrayList<>();
        for (RadioEntity entity : entities) {
            radios.add(new Radio(entity, null));
        }
        return radios;
    }

    @Override
    public String toString() {
        return entity.name;
    }
}
