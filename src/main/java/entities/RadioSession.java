/*
 * Sets up data access to the station database. The constructor builds one greenDAO DAO per table
 * from its own DaoConfig and registers each DAO against its entity class, so the base session can
 * find the DAO for an entity. createAllTables issues each table's create statement, in the same
 * order in which the DAOs are built.
 */
package entities;

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The data provider's DAO session: one DAO per table of the station database.
 */
public class RadioSession extends AbstractDaoSession {
    public final GDAOGenreDao genreDao;
    public final GDAORadioDao radioDao;
    public final GDAORadioListDao radioListDao;
    public final GDAORadioListDetailDao radioListDetailDao;
    public final GDAOCountryDao countryDao;
    public final GDAOCityDao cityDao;
    public final GDAORadioGenreDao radioGenreDao;
    public final GDAORadioCityDao radioCityDao;

    /**
     * Each DAO must exist before registerDao takes it, and the session passes itself so each DAO
     * is tied to it.
     */
    public RadioSession(Database db) {
        super(db);
        genreDao = new GDAOGenreDao(config(db, GDAOGenreDao.class), this);
        radioDao = new GDAORadioDao(config(db, GDAORadioDao.class), this);
        radioListDao = new GDAORadioListDao(config(db, GDAORadioListDao.class), this);
        radioListDetailDao = new GDAORadioListDetailDao(config(db, GDAORadioListDetailDao.class), this);
        countryDao = new GDAOCountryDao(config(db, GDAOCountryDao.class), this);
        cityDao = new GDAOCityDao(config(db, GDAOCityDao.class), this);
        radioGenreDao = new GDAORadioGenreDao(config(db, GDAORadioGenreDao.class), this);
        radioCityDao = new GDAORadioCityDao(config(db, GDAORadioCityDao.class), this);
        // registerDao maps the entity class to its DAO; the AbstractDaoSession's generic methods,
        // such as insert and load, use that map to pick the DAO.
        registerDao(GenreEntity.class, genreDao);
        registerDao(RadioEntity.class, radioDao);
        registerDao(RadioListEntity.class, radioListDao);
        registerDao(RadioListDetailEntity.class, radioListDetailDao);
        registerDao(CountryEntity.class, countryDao);
        registerDao(CityEntity.class, cityDao);
        registerDao(RadioGenreEntity.class, radioGenreDao);
        registerDao(RadioCityEntity.class, radioCityDao);
    }

    /**
     * A fresh config is made for each DAO; the DAO class gives DaoConfig the table's name and
     * columns.
     */
    private static DaoConfig config(Database db, Class daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // With IdentityScopeType.None, each load builds new entity objects rather than reusing
        // ones already loaded with the same key, so two reads of one row give distinct objects.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    /** Creates every table of the station database. */
    public static void createAllTables(Database db) {
        // Used on a new database, before any DAO queries it.
        GDAOGenreDao.createTable(db);
        GDAORadioDao.createTable(db);
        GDAORadioListDao.createTable(db);
        GDAORadioListDetailDao.createTable(db);
        GDAOCountryDao.createTable(db);
        GDAOCityDao.createTable(db);
        GDAORadioGenreDao.createTable(db);
        GDAORadioCityDao.createTable(db);
    }
}
