package app.radios;

import calls.RemoteResponse;

import router.SelectBuilder;

import app.privacy.AdsHost;

import loaders.UriFetcherFactory;
import loaders.UriLoader;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.Y_2;

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment;
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.criteo.publisher.advancednative.CriteoNativeLoader;
import com.criteo.publisher.model.CdbResponseSlot;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.tasks.OnFailureListener;
import com.tappx.tasks.h6;
import com.tappx.sdk.android.TappxPrivacyManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import conditions.ConditionCollector;

import coroutines.CoroutineLauncher;

/**
 * One adapter stands in for many callback types. kind records which role an instance was built
 * for, and each method casts delegate to the type that role needs. Calling a method from another
 * role throws ClassCastException.
 */
public final class DelegatingAdapter implements calls.ResponseCallback, callbacks.ErrorListener, functions.Mapper, captions.CueTimeline, OnFailureListener, adevents.AdLoadListener, loaders.LoaderFactory, UriFetcherFactory, cachekeys.KeyUpdater, requesttree.TreeNode, com.criteo.publisher.a_2, BiddingTokenCallback, TappxPrivacyManager, favorites.FavoriteItemListener {
    public Object delegate;
    public int kind;

    public DelegatingAdapter(Object obj, int i) {
        kind = i;
        delegate = obj;
    }

    /**
     * Same as the two-argument form with no runnable.
     */
    @Override
    public void checkAndShowPrivacyDisclaimer(Activity activity) {
        checkAndShowPrivacyDisclaimer(activity, null);
    }

    @Override
    public void onFailure(Exception exc) {
        // Wraps the exception as a failure result to resume the waiting coroutine.
        outcome.Failure failure = new outcome.Failure(exc);
        ((coroutines.Resumable) delegate).resumeWith(failure);
    }

    public DelegatingAdapter(h6 privacyManager) {
        this.kind = 28;
        new Handler(Looper.getMainLooper());
        this.delegate = privacyManager;
    }

    @Override
    public void checkAndShowPrivacyDisclaimer(Activity activity, Runnable runnable) {
        ((h6) this.delegate).a(activity, runnable);
    }

    /**
     * The future completes exceptionally. Later completions have no effect on an already-completed
     * future.
     */
    @Override
    public void onFailure(Throwable th) {
        ((CompletableFuture) this.delegate).completeExceptionally(th);
    }

    /**
     * kind picks the container put in delegate. Any kind not listed leaves delegate null.
     */
    public DelegatingAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.delegate = new SparseArray();
                return;
            case 13:
                this.delegate = new ConcurrentHashMap();
                return;
            case 16:
                this.delegate = new builders.ListMultimapBuilder(2);
                return;
            case 19:
                this.delegate = ByteBuffer.allocate(4);
                return;
            case 22:
                char[] hexChars = hex.HexUtil.HEX_CHARS;
                this.delegate = new ArrayDeque(0);
                return;
            case 25:
                this.delegate = new LinkedHashSet();
                return;
            default:
                return;
        }
    }

    /**
     * Builds an RTSP-style header set: kind 16 supplies the list multimap that addHeader writes
     * to. The Session header is left out when sessionId is null.
     */
    public DelegatingAdapter(String userAgent, String sessionId, int sequence) {
        this(16);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    public static ArrayList listGenres() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            // The genre query is built once and kept in a static field. It is tied to the first
            // caller's country, so its parameters are rebound on every call below.
            if (models.Genre.query == null) {
                dao.BaseDao genreDao = session.genreDao;
                SelectBuilder builder = new SelectBuilder(genreDao);
                builder.distinct = true;
                builder.order(" ASC", GDAOGenreDao.Properties.Name);
                // The join keeps only genres that have at least one visible radio outside the
                // selected country.
                query.JoinClause radioGenreJoin = builder.join(GDAOGenreDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Genre);
                dao.Column radioColumn = GDAORadioGenreDao.Properties.Radio;
                dao.Column radioIdColumn = GDAORadioDao.Properties.Id;
                dao.BaseDao radioDao = genreDao.session.getDao(entities.RadioEntity.class);
                builder.addJoin(radioGenreJoin.tablePrefix, radioColumn, radioDao, radioIdColumn).where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
                models.Genre.query = builder.build();
            }
            query.BoundQuery genreQuery = models.Genre.query.forCurrentThread();
            // Parameter 0 is the country in the notEq condition. Parameter 1 is the hidden flag,
            // bound as 0 to match the FALSE it was built with.
            genreQuery.setParameter(0, Long.valueOf(countryId));
            genreQuery.setParameter(1, 0);
            ArrayList genreEntities = genreQuery.list();
            ArrayList genres = new ArrayList();
            Iterator it = genreEntities.iterator();
            while (it.hasNext()) {
                entities.GenreEntity genreEntity = (entities.GenreEntity) it.next();
                if (genreEntity != null) {
                    genres.add(new models.Genre(genreEntity));
                }
            }
            ArrayList items = new ArrayList(collections.Iterables.sizeOrDefault(genres, 10));
            Iterator it2 = genres.iterator();
            while (it2.hasNext()) {
                models.Genre genre = (models.Genre) it2.next();
                long currentCountryId = country.getId();
                Long genreId = genre.entity.id;
                // Throws NullPointerException at once when a genre has no id, before any query is
                // built.
                genreId.getClass();
                GDAORadioDao radioDao = session.radioDao;
                radioDao.getClass();
                SelectBuilder countBuilder = new SelectBuilder(radioDao);
                countBuilder.distinct = true;
                ConditionCollector where = (ConditionCollector) countBuilder.whereCollector;
                where.add(GDAORadioDao.Properties.Country.notEq(currentCountryId), new query.Condition[0]);
                where.add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
                countBuilder.order(" ASC", GDAORadioDao.Properties.Ord);
                countBuilder.join(GDAORadioDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Radio).where(GDAORadioGenreDao.Properties.Genre.eq(genreId));
                // One COUNT query runs per genre, with the same country and hidden filters as the
                // genre list.
                long count = countBuilder.count();
                entities.GenreEntity entity = genre.entity;
                items.add(new browse.GenreItem(entity.id.longValue(), entity.name, count));
            }
            return items;
        }
        // Only a missing selected country throws here. An empty genre list is returned as an empty
        // list.
        throw new RuntimeException("Null country when getting list of genres!");
    }

    public static ArrayList listRadioLists() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        dao.BaseDao radioListDao = session.radioListDao;
        SelectBuilder builder = new SelectBuilder(radioListDao);
        // Lists are ordered by rank and kept only if at least one of their radios is visible.
        builder.order(" ASC", GDAORadioListDao.Properties.Rank);
        builder.distinct = true;
        query.JoinClause detailJoin = builder.join(GDAORadioListDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio_list);
        dao.Column radioColumn = GDAORadioListDetailDao.Properties.Radio;
        dao.Column radioIdColumn = GDAORadioDao.Properties.Id;
        dao.BaseDao radioDao = radioListDao.session.getDao(entities.RadioEntity.class);
        builder.addJoin(detailJoin.tablePrefix, radioColumn, radioDao, radioIdColumn).where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
        ArrayList listEntities = builder.list();
        ArrayList radioLists = new ArrayList();
        Iterator it = listEntities.iterator();
        while (it.hasNext()) {
            entities.RadioListEntity listEntity = (entities.RadioListEntity) it.next();
            if (listEntity != null) {
                radioLists.add(new models.RadioList(listEntity));
            }
        }
        ArrayList items = new ArrayList(collections.Iterables.sizeOrDefault(radioLists, 10));
        Iterator it2 = radioLists.iterator();
        while (it2.hasNext()) {
            models.RadioList radioList = (models.RadioList) it2.next();
            Long listId = radioList.entity.id;
            listId.getClass();
            GDAORadioDao radios = session.radioDao;
            radios.getClass();
            SelectBuilder countBuilder = new SelectBuilder(radios);
            ((ConditionCollector) countBuilder.whereCollector).add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
            countBuilder.join(GDAORadioDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio).where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId));
            // One COUNT query per list counts its visible radios.
            long count = countBuilder.count();
            entities.RadioListEntity entity = radioList.entity;
            items.add(new browse.RadioListItem(entity.id.longValue(), entity.name, count));
        }
        return items;
    }

    public static ArrayList listRadioListRadios(int i, long listId) {
        int limit;
        // A negative i means no limit. Any other value caps the result at 1000, whatever i is.
        if (i < 0) {
            limit = -1;
        } else {
            limit = 1000;
        }
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        // Maps each radio id to its detail row id in this list, so each radio can carry its list
        // entry id.
        sparse.LongKeyMap listEntryIds = new sparse.LongKeyMap();
        GDAORadioListDetailDao detailDao = session.radioListDetailDao;
        detailDao.getClass();
        SelectBuilder detailBuilder = new SelectBuilder(detailDao);
        ((ConditionCollector) detailBuilder.whereCollector).add(GDAORadioListDetailDao.Properties.Radio_list.eq(Long.valueOf(listId)), new query.Condition[0]);
        query.ResultIterator details = detailBuilder.iterate();
        while (details.hasNext()) {
            entities.RadioListDetailEntity detail = (entities.RadioListDetailEntity) details.next();
            listEntryIds.put(detail.radioId, detail.id);
        }
        GDAORadioDao radioDao = session.radioDao;
        radioDao.getClass();
        SelectBuilder radioBuilder = new SelectBuilder(radioDao);
        radioBuilder.join(GDAORadioDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio).where(GDAORadioListDetailDao.Properties.Radio_list.eq(Long.valueOf(listId)));
        if (limit >= 0) {
            radioBuilder.limit(limit);
        }
        query.ResultIterator radios = radioBuilder.iterate();
        ArrayList arrayList = new ArrayList();
        while (radios.hasNext()) {
            entities.RadioEntity radio = (entities.RadioEntity) radios.next();
            // A radio with no detail row in this list gets null.
            radio.listEntryId = (Long) listEntryIds.get(radio.id, null);
            // Hidden radios are dropped after the limit is applied, so fewer than 1000 may be
            // returned.
            if (radio.hidden.equals(Boolean.FALSE)) {
                arrayList.add(new models.Radio(radio, null));
            }
        }
        Collections.sort(arrayList, new sorting.ListComparator(17));
        return arrayList;
    }

    public static List listCountries() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            GDAOCountryDao countryDao = session.countryDao;
            countryDao.getClass();
            SelectBuilder builder = new SelectBuilder(countryDao);
            ((ConditionCollector) builder.whereCollector).add(GDAOCountryDao.Properties.Show_in_list.eq(Boolean.TRUE), new query.Condition[]{GDAOCountryDao.Properties.Id.notEq(countryId)});
            builder.order(" ASC", GDAOCountryDao.Properties.Name);
            // The join keeps only countries that have at least one visible radio.
            builder.join(GDAOCountryDao.Properties.Id, entities.RadioEntity.class, GDAORadioDao.Properties.Country).where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
            builder.distinct = true;
            ArrayList countries = models.Country.fromEntities(builder.list());
            ArrayList items = new ArrayList();
            Iterator it = countries.iterator();
            while (it.hasNext()) {
                models.Country otherCountry = (models.Country) it.next();
                long otherCountryId = otherCountry.getId();
                GDAORadioDao radioDao = session.radioDao;
                radioDao.getClass();
                SelectBuilder countBuilder = new SelectBuilder(radioDao);
                countBuilder.distinct = true;
                ConditionCollector where = (ConditionCollector) countBuilder.whereCollector;
                where.add(GDAORadioDao.Properties.Country.eq(Long.valueOf(otherCountryId)), new query.Condition[0]);
                where.add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
                // Counts the visible radios of each listed country.
                long count = countBuilder.count();
                items.add(new browse.CountryItem(otherCountry.getId(), otherCountry.entity.name, count));
            }
            return items;
        }
        throw new RuntimeException("Null country when getting list of genres!");
    }

    public static List listRadiosForCountry() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            GDAORadioDao radioDao = session.radioDao;
            radioDao.getClass();
            SelectBuilder builder = new SelectBuilder(radioDao);
            ConditionCollector where = (ConditionCollector) builder.whereCollector;
            where.add(GDAORadioDao.Properties.Country.notEq(countryId), new query.Condition[0]);
            where.add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
            builder.order(" ASC", GDAORadioDao.Properties.Ord);
            builder.limit(1000);
            return models.Radio.fromEntities(builder.list());
        }
        // Unlike the other listings, a missing country yields an empty list instead of an
        // exception.
        return collections.NoItems.INSTANCE;
    }

    public static List listRadiosByGenre(Long genreId, Long countryId) {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long currentCountryId = country.getId();
            GDAORadioDao radioDao = session.radioDao;
            radioDao.getClass();
            SelectBuilder builder = new SelectBuilder(radioDao);
            ConditionCollector where = (ConditionCollector) builder.whereCollector;
            where.add(GDAORadioDao.Properties.Country.notEq(currentCountryId), new query.Condition[0]);
            where.add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
            builder.order(" ASC", GDAORadioDao.Properties.Ord);
            // A given countryId is added alongside the exclusion of the selected country, so both
            // conditions must hold.
            if (countryId != null) {
                where.add(GDAORadioDao.Properties.Country.eq(countryId), new query.Condition[0]);
            }
            // A null genreId leaves the genre join out, so radios of every genre are returned.
            if (genreId != null) {
                builder.join(GDAORadioDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Radio).where(GDAORadioGenreDao.Properties.Genre.eq(genreId));
            }
            return models.Radio.fromEntities(builder.list());
        }
        throw new RuntimeException("Null country when getting list of genres!");
    }

    public static boolean hasRadios() {
        AdsHost adsHost = AdsHost.INSTANCE;
        statements.DaoStatements tableStatements = database.DatabaseProvider.getInstance().getSession().radioListDao.statements;
        // The count statement is compiled once and reused
        if (tableStatements.countStatement == null) {
            int flags = statements.SqlText.DEFAULT_FLAGS;
            String sql = text.Strings.appendAndClose(new StringBuilder("SELECT COUNT(*) FROM \""), tableStatements.tableName, '"');
            tableStatements.countStatement = tableStatements.db.compileStatement(sql);
        }
        // Counts the rows of the radio list table and returns true only when there are at least
        // two.
        return ((SQLiteStatement) tableStatements.countStatement.delegate).simpleQueryForLong() > 1L;
    }

    /**
     * Name and value are trimmed and the name is canonicalised. Repeating a name appends another
     * value, and insertion order is kept.
     */
    public final void addHeader(String key, String value) {
        String name = rtsp.Headers.canonicalName(key.trim());
        String trimmedValue = value.trim();
        builders.ListMultimapBuilder builder = (builders.ListMultimapBuilder) this.delegate;
        builder.getClass();
        multimap.EntryChecks.checkEntryNotNull(name, trimmedValue);
        multimap.EntryMap entries = (multimap.EntryMap) builder.entries;
        Collection values = (Collection) entries.get(name);
        if (values == null) {
            values = new ArrayList();
            entries.put(name, values);
        }
        values.add(trimmedValue);
    }

    @Override
    public Object apply(Object obj) {
        Object[] args = (Object[]) obj;
        // Exactly two elements are required. They are passed in order as the two arguments.
        if (args.length == 2) {
            return ((functions.BiMapper) this.delegate).apply(args[0], args[1]);
        }
        throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
    }

    public final void addHeaders(List list) {
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            int utilValue = androidx.media3.common.util.u_2.a;
            // The limit of 2 keeps any later colons inside the value. Lines with no colon are
            // skipped. At most one space after the colon is consumed, and trim removes the rest.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    public final rtsp.Headers newBuilder() {
        return new rtsp.Headers(this);
    }

    @Override
    public void denyPersonalInfoConsent() {
        ((h6) this.delegate).h();
    }

    @Override
    public void update(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        // A null value adds nothing to the digest, not even the key bytes.
        if (num != null) {
            messageDigest.update(keyBytes);
            // The 4-byte buffer is shared by every call, so writes are serialised. Position must
            // go back to 0, because a second putInt on a full buffer would overflow.
            synchronized (((ByteBuffer) delegate)) {
                ((Buffer) ((ByteBuffer) delegate)).position(0);
                // The int is written big-endian after the key bytes, so 1 adds the bytes 00 00 00
                // 01.
                messageDigest.update(((ByteBuffer) delegate).putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public void onEmptyActionClick() {
        navigation.NavFinder.find((FavoritesFragment) delegate).navigate(new directions.ActionDirection(2131361857));
    }

    /**
     * The same cue list is returned for every time, with a single event time at 0 and no later
     * event.
     */
    @Override
    public List getCues(long timeUs) {
        return (List) delegate;
    }

    @Override
    public long getEventTime(int i) {
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1 means no event follows any time.
        return -1;
    }

    @Override
    public void grantPersonalInfoConsent() {
        ((h6) this.delegate).i();
    }

    @Override
    public fetchers.Fetcher createFetcher(Uri uri) {
        return new fetchers.ContentUriFetcher((ContentResolver) this.delegate, uri, 0);
    }

    @Override
    public void onItemClick(models.Playable item) {
        ((player.PlaybackViewModel) ((FavoritesFragment) this.delegate).playerViewModel.getValue()).play(item, "FAVORITES");
    }

    public final ArrayList listNearbyRadios(int i) {
        ArrayList radios;
        // A negative count becomes 1000.
        if (i < 0) {
            i = 1000;
        }
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country == null) {
            // With no selected country, the top radios are returned instead.
            radios = models.Radio.listTop(session, i);
        } else {
            if (country.entity.useStates) {
                location.LocationProvider locationProvider = (location.LocationProvider) this.delegate;
                locationProvider.getClass();
                models.GeoPoint lastLocation = location.LocationProvider.lastLocation();
                long countryId = country.getId();
                entities.CountryEntity countryEntity = (entities.CountryEntity) session.countryDao.load(Long.valueOf(countryId));
                models.Country loadedCountry = countryEntity != null ? new models.Country(countryEntity) : null;
                // The country is loaded again by id and useStates is checked again. With no known
                // location, the state query is skipped.
                if (loadedCountry != null && loadedCountry.entity.useStates && lastLocation != null) {
                    GDAOCityDao cityDao = session.cityDao;
                    cityDao.getClass();
                    SelectBuilder cityBuilder = new SelectBuilder(cityDao);
                    Object[] formatArgs = new Object[3];
                    double latitude = lastLocation.latitude;
                    // Each longitude degree is scaled by cos² of the latitude so squared distances
                    // compare fairly: at 60° latitude cos is 0.5, so a degree of longitude weighs
                    // 0.25 of a degree of latitude. No square root is taken because it would not
                    // change the ordering.
                    double longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0);
                    // Locale.US keeps '.' as the decimal separator, so the numbers formatted into
                    // SQL stay valid whatever the device locale is.
                    Locale locale = Locale.US;
                    formatArgs[0] = latitude;
                    formatArgs[1] = lastLocation.longitude;
                    formatArgs[2] = longitudeScale;
                    // Orders cities by approximate squared distance to the last known location
                    String order = String.format(locale, "(ABS(%1$f-T.latitude) * ABS(%1$f-T.latitude)) + (ABS(%2$f-T.longitude) * ABS(%2$f-T.longitude)) * %3$f ASC", formatArgs);
                    StringBuilder orderBuilder = (StringBuilder) cityBuilder.orderBuilder;
                    // An existing ORDER BY text gets a comma before this term, so any earlier
                    // ordering still comes first.
                    if (orderBuilder == null) {
                        cityBuilder.orderBuilder = new StringBuilder();
                    } else if (orderBuilder.length() > 0) {
                        ((StringBuilder) cityBuilder.orderBuilder).append(",");
                    }
                    ((StringBuilder) cityBuilder.orderBuilder).append(order);
                    cityBuilder.limit(1);
                    entities.CityEntity cityEntity = (entities.CityEntity) cityBuilder.unique();
                    models.City nearestCity = cityEntity != null ? new models.City(cityEntity) : null;
                    // The nearest city must belong to the selected country. A city across a border
                    // falls through to the whole-country list below.
                    if (nearestCity != null && nearestCity.entity.countryId.longValue() == countryId) {
                        Long stateId = nearestCity.entity.stateId;
                        stateId.getClass();
                        dao.BaseDao radioDao = session.radioDao;
                        radioDao.getClass();
                        SelectBuilder radioBuilder = new SelectBuilder(radioDao);
                        radioBuilder.distinct = true;
                        ((ConditionCollector) radioBuilder.whereCollector).add(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE), new query.Condition[0]);
                        radioBuilder.order(" ASC", GDAORadioDao.Properties.Ord);
                        if (i != -1) {
                            radioBuilder.limit(i);
                        }
                        query.JoinClause radioCityJoin = radioBuilder.join(radioDao.config.pkProperty, entities.RadioCityEntity.class, GDAORadioCityDao.Properties.Radio);
                        dao.Column cityColumn = GDAORadioCityDao.Properties.City;
                        dao.Column cityIdColumn = GDAOCityDao.Properties.Id;
                        dao.BaseDao cityEntityDao = radioDao.session.getDao(entities.CityEntity.class);
                        radioBuilder.addJoin(radioCityJoin.tablePrefix, cityColumn, cityEntityDao, cityIdColumn).where(GDAOCityDao.Properties.State.eq(stateId));
                        return models.Radio.fromEntities(radioBuilder.list());
                    }
                }
                // Reached when the location, the state data or the nearest city does not qualify.
                radios = models.Radio.listForCountry(session, countryId, i);
            } else {
                radios = models.Radio.listForCountry(session, country.getId(), i);
            }
        }
        return radios;
    }

    @Override
    public void onItemAction(models.Playable item) {
        FavoritesFragment favoritesFragment = (FavoritesFragment) this.delegate;
        CoroutineLauncher.launch(Y_2.f(favoritesFragment), null, 0, new favoritetasks.FavoriteActionTask(favoritesFragment, item, this, null), 3);
    }

    @Override
    public void onAdLoaded() {
        adloading.PendingAdLoad pendingAdLoad = (adloading.PendingAdLoad) this.delegate;
        // Stores the loaded ad under its request id. A later load with the same id replaces it.
        adcache.AdCache adCache = (adcache.AdCache) pendingAdLoad.cache;
        ((ConcurrentHashMap) adCache.entries).put(((adevents.AdRequest) pendingAdLoad.request).id, (adformats.LoadedAd) pendingAdLoad.ad);
    }

    @Override
    public void onBiddingTokenCollected(String token) {
        ((SignalCallbacks) this.delegate).onSuccess(token);
    }

    @Override
    public void p(CdbResponseSlot cdbResponseSlot) {
        ((CriteoNativeLoader) this.delegate).handleNativeAssets(cdbResponseSlot.i);
    }

    /**
     * Reports a response with no native assets as null.
     */
    @Override
    public void q() {
        ((CriteoNativeLoader) this.delegate).handleNativeAssets(null);
    }

    @Override
    public loaders.Loader build(loaders.LoaderRegistry registry) {
        // This adapter is passed in as the factory that creates a fetcher for each URI.
        return new UriLoader(this);
    }

    @Override
    public void renewPrivacyConsent(Activity activity) {
        ((h6) this.delegate).a(activity);
    }

    /**
     * The future completes with the response, including error responses.
     */
    @Override
    public void onResponse(calls.RemoteCall call, RemoteResponse response) {
        ((CompletableFuture) this.delegate).complete(response);
    }

    @Override
    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        ((h6) this.delegate).a(enabled);
    }

    @Override
    public void setGDPRConsent(String consent) {
        ((h6) this.delegate).a(consent);
    }

    @Override
    public void setGlobalPrivacyPlatform(String platform) {
        ((h6) this.delegate).b(platform);
    }

    @Override
    public void setUSPrivacy(String privacy) {
        ((h6) this.delegate).c(privacy);
    }

    @Override
    public final String toString() {
        // Only kind 24 adds the fragment to the text.
        switch (this.kind) {
            case 24:
                return super.toString() + "{fragment=" + ((requesttree.ManagerFragment) delegate) + "}";
            default:
                return super.toString();
        }
    }

    public final void dispatch(BillingStatus status, List list) {
        BillingQueryResult result = new BillingQueryResult(status, list);
        ((coroutines.JobState) ((coroutines.PendingResult) this.delegate)).completeWith(result);
    }

    /**
     * A spec for the session being requested becomes a new route that is announced as a transfer.
     * A spec for the selected session updates the current route in place.
     */
    public final void handleStateChange(router.RouteSession session, router.RouteSpec spec, ArrayList arrayList) {
        router.RouterState state = (router.RouterState) this.delegate;
        if (session == state.requestedSession && spec != null) {
            router.RouteProvider provider = state.requestedRoute.provider;
            String routeId = spec.getId();
            String uniqueId = state.assignUniqueId(provider, routeId);
            router.Route route = new router.Route(provider, routeId, uniqueId, false);
            route.updateDescriptor(spec);
            if (state.selectedRoute == route) {
                return;
            }
            // The requested fields are cleared only after the transfer is announced, because that
            // call reads them.
            state.notifyTransfer(state, route, state.requestedSession, 3, state.requestedRoute, arrayList);
            state.requestedRoute = null;
            state.requestedSession = null;
            return;
        }
        if (session == state.selectedSession) {
            if (spec != null) {
                state.updateRoute(state.selectedRoute, spec);
            }
            // Dynamic routes are refreshed even when spec is null.
            state.selectedRoute.updateDynamicRoutes(arrayList);
        }
    }

    /**
     * Both references are cleared before pooling, so pooled entries hold no objects. Synchronized
     * because ArrayDeque is not thread-safe.
     */
    public final synchronized void recycle(pool.PoolEntry entry) {
        entry.first = null;
        entry.second = null;
        ((ArrayDeque) this.delegate).offer(entry);
    }
}
