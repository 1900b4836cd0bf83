/*
 * DelegatingAdapter is one adapter class that serves many unrelated callback and factory
 * interfaces by casting a single untyped delegate to whatever each interface method needs. The
 * constructors set that delegate and an integer kind, and each caller must use only the methods
 * that match the delegate it passed in. The static methods read the greenDAO session from
 * DatabaseProvider and build the browse lists: genres, radio lists, countries, and radios by list,
 * genre, country or location. Those lists exclude hidden radios and mostly compare against the
 * country found from AppSettings. Other methods build RTSP headers, complete futures and
 * continuations, and forward privacy, ad, favorites, Glide and media-router events.
 */
package app.radios;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.privacy.AdsHost;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.util.Util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouter;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioCityDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioGenreDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao;
import com.tordato.countryradios.R;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResult;
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.criteo.publisher.advancednative.CriteoNativeLoader;
import com.criteo.publisher.model.CdbResponseSlot;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.exoplayer2.source.rtsp.RtspHeaders;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.collect.ImmutableListMultimap;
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

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineStart;

/**
 * Every interface method casts delegate to its own expected type, so calling a method that does
 * not match the delegate throws ClassCastException. The kind value only changes behaviour in the
 * int constructor and in toString.
 */
public final class DelegatingAdapter implements Callback, Function, Subtitle, OnFailureListener, adevents.AdLoadListener, ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, Option.CacheKeyUpdater, com.criteo.publisher.a_2, BiddingTokenCallback, TappxPrivacyManager, favorites.FavoriteItemListener {
    /**
     * Set once by a constructor; it may be null when the int constructor receives a kind its
     * switch does not handle.
     */
    public Object delegate;
    /**
     * Selects the delegate the int constructor allocates. Kind 24 also makes toString print the
     * delegate as a fragment.
     */
    public int kind;

    public DelegatingAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void checkAndShowPrivacyDisclaimer(Activity activity) {
        // Forwards with a null callback, so the two-argument overload handles both entry points.
        checkAndShowPrivacyDisclaimer(activity, null);
    }

    @Override
    public void onFailure(Exception exc) {
        ((Continuation) delegate).resumeWith(ResultKt.createFailure(exc));
    }

    /**
     * Wraps a privacy manager, and every TappxPrivacyManager method forwards to it. Kind is fixed
     * at 28.
     */
    public DelegatingAdapter(h6 privacyManager) {
        this.kind = 28;
        new Handler(Looper.getMainLooper());
        this.delegate = privacyManager;
    }

    @Override
    public void checkAndShowPrivacyDisclaimer(Activity activity, Runnable runnable) {
        ((h6) this.delegate).a(activity, runnable);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        ((CompletableFuture) this.delegate).completeExceptionally(th);
    }

    /**
     * Allocates the delegate for the given kind: 5 gives a SparseArray, 13 a ConcurrentHashMap, 16
     * a header multimap builder, 19 a 4-byte buffer used by update, 22 a queue used by recycle,
     * and 25 a LinkedHashSet. Any other kind leaves delegate null.
     */
    public DelegatingAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.delegate = new SparseArray();
                return;
            case 13:
                this.delegate = new ConcurrentHashMap();
                return;
            case 16:
                this.delegate = ImmutableListMultimap.builder();
                return;
            case 19:
                this.delegate = ByteBuffer.allocate(4);
                return;
            case 22:
                this.delegate = Util.createQueue(0);
                return;
            case 25:
                this.delegate = new LinkedHashSet();
                return;
            default:
                return;
        }
    }

    /**
     * Starts an RTSP header set through kind 16 and adds User-Agent and CSeq, with the sequence
     * number written in decimal. Session is added only when a session id is given.
     */
    public DelegatingAdapter(String userAgent, String sessionId, int sequence) {
        this(16);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    /**
     * Returns one GenreItem per genre with its radio count. Throws when no country matches the
     * stored setting.
     */
    public static ArrayList listGenres() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            // The query is built once and kept in models.Genre.query. Later calls reuse it and
            // only rebind its parameters.
            if (models.Genre.query == null) {
                AbstractDao genreDao = session.genreDao;
                QueryBuilder builder = genreDao.queryBuilder();
                builder.distinct();
                builder.orderAsc(GDAOGenreDao.Properties.Name);
                // Joins genre to the radio-genre link and then to radio, so only genres linked to
                // at least one matching radio remain. distinct removes a genre that would
                // otherwise repeat once per radio.
                Join radioGenreJoin = builder.join(GDAOGenreDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Genre);
                Property radioColumn = GDAORadioGenreDao.Properties.Radio;
                Property radioIdColumn = GDAORadioDao.Properties.Id;
                builder.join(radioGenreJoin, radioColumn, entities.RadioEntity.class, radioIdColumn).where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
                models.Genre.query = builder.build();
            }
            // forCurrentThread gives this thread its own copy of the cached query, so rebinding
            // parameters here does not disturb other threads.
            Query genreQuery = models.Genre.query.forCurrentThread();
            // Rebinds the country because the cached query still holds the id from the call that
            // built it. Index 1 is the hidden flag, rebound to 0, the stored form of false.
            genreQuery.setParameter(0, Long.valueOf(countryId));
            genreQuery.setParameter(1, 0);
            List genreEntities = genreQuery.list();
            ArrayList genres = new ArrayList();
            Iterator it = genreEntities.iterator();
            while (it.hasNext()) {
                entities.GenreEntity genreEntity = (entities.GenreEntity) it.next();
                if (genreEntity != null) {
                    genres.add(new models.Genre(genreEntity));
                }
            }
            // One count query runs for each genre, so the cost grows with the number of genres.
            ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(genres, 10));
            Iterator it2 = genres.iterator();
            while (it2.hasNext()) {
                models.Genre genre = (models.Genre) it2.next();
                long currentCountryId = country.getId();
                Long genreId = genre.entity.id;
                // getClass on a null id throws NullPointerException here, before any query is
                // built.
                genreId.getClass();
                GDAORadioDao radioDao = session.radioDao;
                radioDao.getClass();
                QueryBuilder countBuilder = radioDao.queryBuilder();
                countBuilder.distinct();
                countBuilder.where(GDAORadioDao.Properties.Country.notEq(currentCountryId));
                countBuilder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
                countBuilder.orderAsc(GDAORadioDao.Properties.Ord);
                // Counts visible radios from countries other than the selected one that are linked
                // to this genre. Ordering has no effect on the count.
                countBuilder.join(GDAORadioDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Radio).where(GDAORadioGenreDao.Properties.Genre.eq(genreId));
                long count = countBuilder.count();
                entities.GenreEntity entity = genre.entity;
                items.add(new browse.GenreItem(entity.id.longValue(), entity.name, count));
            }
            return items;
        }
        throw new RuntimeException("Null country when getting list of genres!");
    }

    /**
     * Lists radio lists by ascending rank, keeping only lists with at least one visible radio.
     * Each list is paired with its visible radio count. Unlike the other listers, it does not look
     * up a country.
     */
    public static ArrayList listRadioLists() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        AbstractDao radioListDao = session.radioListDao;
        QueryBuilder builder = radioListDao.queryBuilder();
        builder.orderAsc(GDAORadioListDao.Properties.Rank);
        builder.distinct();
        Join detailJoin = builder.join(GDAORadioListDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio_list);
        Property radioColumn = GDAORadioListDetailDao.Properties.Radio;
        Property radioIdColumn = GDAORadioDao.Properties.Id;
        // The second join chains through the detail rows to radio, so the hidden filter applies to
        // the radios in each list.
        builder.join(detailJoin, radioColumn, entities.RadioEntity.class, radioIdColumn).where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
        List listEntities = builder.list();
        ArrayList radioLists = new ArrayList();
        Iterator it = listEntities.iterator();
        while (it.hasNext()) {
            entities.RadioListEntity listEntity = (entities.RadioListEntity) it.next();
            if (listEntity != null) {
                radioLists.add(new models.RadioList(listEntity));
            }
        }
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(radioLists, 10));
        Iterator it2 = radioLists.iterator();
        while (it2.hasNext()) {
            models.RadioList radioList = (models.RadioList) it2.next();
            Long listId = radioList.entity.id;
            listId.getClass();
            GDAORadioDao radios = session.radioDao;
            radios.getClass();
            QueryBuilder countBuilder = radios.queryBuilder();
            countBuilder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
            // Counts visible radios whose detail row points at this list, with one query per list.
            countBuilder.join(GDAORadioDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio).where(GDAORadioListDetailDao.Properties.Radio_list.eq(listId));
            long count = countBuilder.count();
            entities.RadioListEntity entity = radioList.entity;
            items.add(new browse.RadioListItem(entity.id.longValue(), entity.name, count));
        }
        return items;
    }

    /**
     * A negative first argument means no row limit; otherwise at most 1000 radios are fetched.
     * Returned radios carry the id of their detail row and are sorted with ListComparator.
     */
    public static ArrayList listRadioListRadios(int i, long listId) {
        int limit;
        if (i < 0) {
            limit = -1;
        } else {
            limit = 1000;
        }
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        // Maps radio id to detail-row id. If a radio appears twice in the list, the later detail
        // row wins.
        LongSparseArray listEntryIds = new LongSparseArray();
        GDAORadioListDetailDao detailDao = session.radioListDetailDao;
        detailDao.getClass();
        QueryBuilder detailBuilder = detailDao.queryBuilder();
        detailBuilder.where(GDAORadioListDetailDao.Properties.Radio_list.eq(Long.valueOf(listId)));
        Iterator details = detailBuilder.listIterator();
        while (details.hasNext()) {
            entities.RadioListDetailEntity detail = (entities.RadioListDetailEntity) details.next();
            listEntryIds.put(detail.radioId, detail.id);
        }
        GDAORadioDao radioDao = session.radioDao;
        radioDao.getClass();
        QueryBuilder radioBuilder = radioDao.queryBuilder();
        radioBuilder.join(GDAORadioDao.Properties.Id, entities.RadioListDetailEntity.class, GDAORadioListDetailDao.Properties.Radio).where(GDAORadioListDetailDao.Properties.Radio_list.eq(Long.valueOf(listId)));
        // The limit applies before hidden radios are dropped, so the result can hold fewer than
        // the limit.
        if (limit >= 0) {
            radioBuilder.limit(limit);
        }
        Iterator radios = radioBuilder.listIterator();
        ArrayList arrayList = new ArrayList();
        while (radios.hasNext()) {
            entities.RadioEntity radio = (entities.RadioEntity) radios.next();
            // Radios without a detail row get a null listEntryId.
            radio.listEntryId = (Long) listEntryIds.get(radio.id, null);
            if (radio.hidden.equals(Boolean.FALSE)) {
                arrayList.add(new models.Radio(radio, null));
            }
        }
        Collections.sort(arrayList, new sorting.ListComparator(17));
        return arrayList;
    }

    /**
     * Returns the other listed countries that have visible radios, each with its count, ordered by
     * name. Throws when the current country cannot be found.
     */
    public static List listCountries() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            GDAOCountryDao countryDao = session.countryDao;
            countryDao.getClass();
            QueryBuilder builder = countryDao.queryBuilder();
            // Keeps countries flagged for display and excludes the selected country itself.
            builder.where(GDAOCountryDao.Properties.Show_in_list.eq(Boolean.TRUE), new WhereCondition[]{GDAOCountryDao.Properties.Id.notEq(countryId)});
            builder.orderAsc(GDAOCountryDao.Properties.Name);
            // The join keeps only countries with at least one visible radio. distinct collapses
            // the one row per radio that the join produces.
            builder.join(GDAOCountryDao.Properties.Id, entities.RadioEntity.class, GDAORadioDao.Properties.Country).where(GDAORadioDao.Properties.Country.notEq(countryId), GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
            builder.distinct();
            ArrayList countries = models.Country.fromEntities(builder.list());
            ArrayList items = new ArrayList();
            Iterator it = countries.iterator();
            while (it.hasNext()) {
                models.Country otherCountry = (models.Country) it.next();
                long otherCountryId = otherCountry.getId();
                GDAORadioDao radioDao = session.radioDao;
                radioDao.getClass();
                QueryBuilder countBuilder = radioDao.queryBuilder();
                countBuilder.distinct();
                // Counts every visible radio of that country.
                countBuilder.where(GDAORadioDao.Properties.Country.eq(Long.valueOf(otherCountryId)));
                countBuilder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
                long count = countBuilder.count();
                items.add(new browse.CountryItem(otherCountry.getId(), otherCountry.entity.name, count));
            }
            return items;
        }
        throw new RuntimeException("Null country when getting list of genres!");
    }

    /**
     * Returns up to 1000 visible radios from countries other than the selected one, in ascending
     * Ord order. When the country is missing it returns an empty list rather than throwing.
     */
    public static List listRadiosForCountry() {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long countryId = country.getId();
            GDAORadioDao radioDao = session.radioDao;
            radioDao.getClass();
            QueryBuilder builder = radioDao.queryBuilder();
            builder.where(GDAORadioDao.Properties.Country.notEq(countryId));
            builder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
            builder.orderAsc(GDAORadioDao.Properties.Ord);
            builder.limit(1000);
            return models.Radio.fromEntities(builder.list());
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Radios outside the selected country, optionally narrowed to one country and one genre. A
     * null argument skips that filter, and no row limit is applied.
     */
    public static List listRadiosByGenre(Long genreId, Long countryId) {
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country != null) {
            long currentCountryId = country.getId();
            GDAORadioDao radioDao = session.radioDao;
            radioDao.getClass();
            QueryBuilder builder = radioDao.queryBuilder();
            builder.where(GDAORadioDao.Properties.Country.notEq(currentCountryId));
            builder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
            builder.orderAsc(GDAORadioDao.Properties.Ord);
            if (countryId != null) {
                // Combined with the notEq condition above, passing the selected country's own id
                // gives an empty result.
                builder.where(GDAORadioDao.Properties.Country.eq(countryId));
            }
            if (genreId != null) {
                // The genre join is added only when a genre is requested, so without it radios are
                // not restricted by genre.
                builder.join(GDAORadioDao.Properties.Id, entities.RadioGenreEntity.class, GDAORadioGenreDao.Properties.Radio).where(GDAORadioGenreDao.Properties.Genre.eq(genreId));
            }
            return models.Radio.fromEntities(builder.list());
        }
        throw new RuntimeException("Null country when getting list of genres!");
    }

    public static boolean hasRadios() {
        AdsHost adsHost = AdsHost.INSTANCE;
        AbstractDao radioListDao = database.DatabaseProvider.getInstance().getSession().radioListDao;
        // Counts the rows of the radio list table (greenDAO compiles the count statement once)
        // and returns true only when there are at least two.
        return radioListDao.count() > 1L;
    }

    /**
     * Header names are trimmed and converted to their standard RTSP form, and values are trimmed.
     * Repeated names are kept as separate entries because the delegate is a list multimap builder.
     * Requires kind 16.
     */
    public final void addHeader(String key, String value) {
        String name = RtspHeaders.convertToStandardHeaderName(key.trim());
        String trimmedValue = value.trim();
        ImmutableListMultimap.Builder builder = (ImmutableListMultimap.Builder) this.delegate;
        builder.put(name, trimmedValue);
    }

    @Override
    public Object apply(Object obj) throws Exception {
        // The input must be an Object array, otherwise the cast throws. Exactly two elements are
        // passed on to the delegate BiFunction.
        Object[] args = (Object[]) obj;
        if (args.length == 2) {
            return ((BiFunction) this.delegate).apply(args[0], args[1]);
        }
        throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
    }

    /**
     * Each line splits at the first colon plus one optional whitespace character. For "CSeq: 2",
     * name "CSeq" and value "2" are added. Lines without a colon are skipped silently.
     */
    public final void addHeaders(List list) {
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    /**
     * Freezes the headers added so far. Header order is preserved by the multimap builder.
     */
    public final RtspHeaders build() {
        return new RtspHeaders(((ImmutableListMultimap.Builder) this.delegate).build());
    }

    @Override
    public void denyPersonalInfoConsent() {
        ((h6) this.delegate).h();
    }

    /**
     * Adds nothing to the digest when the option value is null. Otherwise it adds the key bytes,
     * then the int as four big-endian bytes; for 258 those are 00 00 01 02.
     */
    @Override
    public void update(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        Integer num = (Integer) obj;
        if (num != null) {
            messageDigest.update(keyBytes);
            // The 4-byte buffer is shared, so access is locked. Resetting the position makes
            // putInt write at index 0; without the reset, a second call would overflow the buffer.
            synchronized (((ByteBuffer) delegate)) {
                ((Buffer) ((ByteBuffer) delegate)).position(0);
                messageDigest.update(((ByteBuffer) delegate).putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public void onEmptyActionClick() {
        // Navigates from the favorites screen's empty state using its navigation action.
        NavHostFragment.findNavController((FavoritesFragment) delegate).navigate(new ActionOnlyNavDirections(R.id.action_favorites_empty));
    }

    /**
     * The same cue list is returned for every time, with a single event at time 0 and no later
     * events, so the cues are shown for the whole media.
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        return (List) delegate;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1 means no event lies after any given time.
        return -1;
    }

    @Override
    public void grantPersonalInfoConsent() {
        ((h6) this.delegate).i();
    }

    @Override
    public DataFetcher build(Uri uri) {
        return new StreamLocalUriFetcher((ContentResolver) this.delegate, uri);
    }

    @Override
    public void onItemClick(models.Playable item) {
        ((player.PlaybackViewModel) ((FavoritesFragment) this.delegate).playerViewModel.getValue()).play(item, "FAVORITES");
    }

    /**
     * A negative count becomes 1000. With no current country it returns the top radios. For
     * countries that use states, it tries radios of the state of the city nearest the last known
     * location, and otherwise falls back to that country's radios.
     */
    public final ArrayList listNearbyRadios(int i) {
        ArrayList radios;
        if (i < 0) {
            i = 1000;
        }
        AdsHost adsHost = AdsHost.INSTANCE;
        entities.RadioSession session = database.DatabaseProvider.getInstance().getSession();
        models.Country country = models.Country.find(session, settings.AppSettings.get(false));
        if (country == null) {
            radios = models.Radio.listTop(session, i);
        } else {
            if (country.entity.useStates) {
                // Only the static lastLocation is used; the cast makes a wrong delegate type fail
                // here.
                location.LocationProvider locationProvider = (location.LocationProvider) this.delegate;
                locationProvider.getClass();
                items.GeoPoint lastLocation = location.LocationProvider.lastLocation();
                long countryId = country.getId();
                entities.CountryEntity countryEntity = (entities.CountryEntity) session.countryDao.load(Long.valueOf(countryId));
                models.Country loadedCountry = countryEntity != null ? new models.Country(countryEntity) : null;
                // The nearest-city search runs only when a location is known and the reloaded
                // country still uses states; otherwise it falls back to the country list.
                if (loadedCountry != null && loadedCountry.entity.useStates && lastLocation != null) {
                    GDAOCityDao cityDao = session.cityDao;
                    cityDao.getClass();
                    QueryBuilder cityBuilder = cityDao.queryBuilder();
                    Object[] formatArgs = new Object[3];
                    double latitude = lastLocation.latitude;
                    // Longitude degrees shrink with latitude, so the longitude term is weighted by
                    // cos²(latitude). At latitude 60 the factor is 0.25, which makes one degree of
                    // longitude count as a quarter of a degree of latitude. Locale.US keeps a dot
                    // as the decimal separator in the SQL.
                    double longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0);
                    Locale locale = Locale.US;
                    formatArgs[0] = latitude;
                    formatArgs[1] = lastLocation.longitude;
                    formatArgs[2] = longitudeScale;
                    // Orders cities by approximate squared distance to the last known location
                    String order = String.format(locale, "(ABS(%1$f-T.latitude) * ABS(%1$f-T.latitude)) + (ABS(%2$f-T.longitude) * ABS(%2$f-T.longitude)) * %3$f ASC", formatArgs);
                    cityBuilder.orderRaw(order);
                    cityBuilder.limit(1);
                    entities.CityEntity cityEntity = (entities.CityEntity) cityBuilder.unique();
                    models.City nearestCity = cityEntity != null ? new models.City(cityEntity) : null;
                    // The nearest city may lie in another country, for example near a border. In
                    // that case its state is ignored and the whole country is used.
                    if (nearestCity != null && nearestCity.entity.countryId.longValue() == countryId) {
                        Long stateId = nearestCity.entity.stateId;
                        stateId.getClass();
                        AbstractDao radioDao = session.radioDao;
                        radioDao.getClass();
                        QueryBuilder radioBuilder = radioDao.queryBuilder();
                        radioBuilder.distinct();
                        radioBuilder.where(GDAORadioDao.Properties.Hidden.eq(Boolean.FALSE));
                        radioBuilder.orderAsc(GDAORadioDao.Properties.Ord);
                        if (i != -1) {
                            radioBuilder.limit(i);
                        }
                        Join radioCityJoin = radioBuilder.join(radioDao.getPkProperty(), entities.RadioCityEntity.class, GDAORadioCityDao.Properties.Radio);
                        Property cityColumn = GDAORadioCityDao.Properties.City;
                        Property cityIdColumn = GDAOCityDao.Properties.Id;
                        // Radio to radio-city to city, so only radios linked to a city in that
                        // state remain, and distinct drops repeats.
                        radioBuilder.join(radioCityJoin, cityColumn, entities.CityEntity.class, cityIdColumn).where(GDAOCityDao.Properties.State.eq(stateId));
                        return models.Radio.fromEntities(radioBuilder.list());
                    }
                }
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
        // Runs the favorite action in the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(favoritesFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new favoritetasks.FavoriteActionTask(favoritesFragment, item, this, null));
    }

    @Override
    public void onAdLoaded() {
        // Stores the loaded ad under its request id, replacing any ad already stored for that id.
        adloading.PendingAdLoad pendingAdLoad = (adloading.PendingAdLoad) this.delegate;
        adcache.AdCache adCache = (adcache.AdCache) pendingAdLoad.cache;
        ((ConcurrentHashMap) adCache.entries).put(((adevents.AdRequest) pendingAdLoad.request).id, (adformats.LoadedAd) pendingAdLoad.ad);
    }

    @Override
    public void onBiddingTokenCollected(String token) {
        ((SignalCallbacks) this.delegate).onSuccess(token);
    }

    @Override
    public void p(CdbResponseSlot cdbResponseSlot) {
        ((CriteoNativeLoader) this.delegate).handleNativeAssets(cdbResponseSlot.getNativeAssets());
    }

    @Override
    public void q() {
        ((CriteoNativeLoader) this.delegate).handleNativeAssets(null);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // The adapter itself becomes the local-URI fetcher factory, so its delegate must be the
        // ContentResolver used by build(Uri).
        return new UriLoader(this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public void renewPrivacyConsent(Activity activity) {
        ((h6) this.delegate).a(activity);
    }

    @Override
    public void onResponse(Call call, Response response) {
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
        // Kind 24 adds the wrapped fragment to the default text; every other kind uses the
        // default.
        switch (this.kind) {
            case 24:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) delegate) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Wraps the billing status and purchase list and completes the waiting deferred. Later calls
     * cannot change a deferred that is already complete.
     */
    public final void dispatch(BillingResult status, List list) {
        PurchasesResult result = new PurchasesResult(status, list);
        ((CompletableDeferred) this.delegate).complete(result);
    }

    /**
     * Handles route updates from a dynamic group controller. Updates from the pending requested
     * controller trigger a transfer to the reported route. Updates from the selected controller
     * refresh the selected route's descriptors. Updates from any other controller are ignored.
     */
    public final void onRoutesChanged(MediaRouteProvider.DynamicGroupRouteController session, MediaRouteDescriptor spec, ArrayList routes) {
        MediaRouter.GlobalMediaRouter router = (MediaRouter.GlobalMediaRouter) this.delegate;
        // A null spec means there is no route to transfer to, so the code falls through to the
        // selected-route check.
        if (session == router.mRequestedRouteController && spec != null) {
            MediaRouter.ProviderInfo provider = router.mRequestedRoute.getProviderInfo();
            String routeId = spec.getId();
            String uniqueId = router.assignRouteUniqueId(provider, routeId);
            MediaRouter.RouteInfo route = new MediaRouter.RouteInfo(provider, routeId, uniqueId, false);
            route.maybeUpdateDescriptor(spec);
            if (router.mSelectedRoute == route) {
                return;
            }
            router.notifyTransfer(router, route, router.mRequestedRouteController, 3, router.mRequestedRoute, routes);
            // Clearing the request after notifying means later updates from that controller are no
            // longer treated as a pending transfer.
            router.mRequestedRoute = null;
            router.mRequestedRouteController = null;
            return;
        }
        if (session == router.mSelectedRouteController) {
            if (spec != null) {
                router.updateRouteDescriptorAndNotify(router.mSelectedRoute, spec);
            }
            // The dynamic route list is refreshed even when spec is null.
            router.mSelectedRoute.updateDynamicDescriptors(routes);
        }
    }

    /**
     * Clears the parser before returning it to the pool so that its next user starts from empty
     * state. The lock guards the shared queue.
     */
    public final synchronized void recycle(GifHeaderParser entry) {
        entry.clear();
        ((java.util.Queue) this.delegate).offer(entry);
    }
}
