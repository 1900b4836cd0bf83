/*
 * Coroutine body that fills AdsGlobals.locationSettings either from values cached in preferences
 * or by starting a fresh fetch through SettingsApi. settingsFromFetch is set to true first and
 * cleared only when the cached latitude, longitude and formats are all present and parse. Every
 * other path calls SettingsApi.fetch with the client key: a missing or old fetch time, blank
 * values or any parse error. That fetch's future gets a listener wrapping a RatingState built from
 * the host.
 */
package app.privacy;

import com.garlano.mytuner.dataprovider.api.LocationSettings;
import com.garlano.mytuner.dataprovider.api.SettingsApi;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.tordato.countryradios.R;

import java.lang.ref.WeakReference;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import settings.PreferenceUtils;
import java.util.concurrent.Executor;

public final class CachedSettingsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public CachedSettingsLoader(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CachedSettingsLoader(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CachedSettingsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = this.host;
        // Assumes a fetch until the cached path succeeds; only that path resets the flag to false.
        AdsGlobals.settingsFromFetch = true;
        // 0 is the default when no fetch time has been stored, and it makes stale true, which
        // forces a fetch.
        long fetchTime = PreferenceUtils.getLong(adsHost, R.string.location_fetch_time_key, 0L);
        // stored values are reused for up to two days, otherwise they are fetched again
        boolean stale = fetchTime == 0 || System.currentTimeMillis() - fetchTime > 172800000;
        // Both checks reduce to !stale, since stale is already true when fetchTime is 0. For
        // example, a time stored 100000000 ms ago is under 172800000 ms, so the cached values are
        // used.
        if (fetchTime != 0 && !stale) {
            try {
                String latitude = PreferenceUtils.getString(adsHost, R.string.location_latitude_key, "");
                String longitude = PreferenceUtils.getString(adsHost, R.string.location_longitude_key, "");
                String formats = PreferenceUtils.getString(adsHost, R.string.location_formats_key, "");
                // Blank values are turned into an exception so they reach the same fetch fallback
                // as a parse failure.
                if (StringsKt.isBlank(latitude) || StringsKt.isBlank(longitude) || StringsKt.isBlank(formats)) {
                    throw new IllegalStateException("corrupted values");
                } else {
                    LocationSettings settings = new LocationSettings();
                    // parseDouble throws NumberFormatException on malformed text, which the catch
                    // below also handles by fetching.
                    settings.setLatitude(Double.parseDouble(latitude));
                    settings.setLongitude(Double.parseDouble(longitude));
                    // Splits on commas with no limit, so "a,b" gives {"a", "b"}; Kotlin's split
                    // keeps empty pieces, such as the one between two adjacent commas.
                    settings.setFormats((String[]) ((Collection) StringsKt.split(formats, new String[]{","}, false, 0)).toArray(new String[0]));
                    AdsGlobals.locationSettings = settings;
                    AdsGlobals.settingsFromFetch = false;
                }
            } catch (Throwable th) {
                WeakReference weakReference = SettingsApi.contextRef;
                ListenableFuture<LocationSettings> future = SettingsApi.fetch(AdsGlobals.clientKey);
                Executor executor = MoreExecutors.directExecutor();
                AdsHost adsHost2 = this.host;
                // directExecutor runs the listener on whichever thread completes the future, with
                // no thread hop.
                future.addListener(new com.google.common.util.concurrent.j_2(0, future, new rating.RatingState(adsHost2)), executor);
            }
        } else {
            WeakReference weakReference2 = SettingsApi.contextRef;
            ListenableFuture<LocationSettings> future2 = SettingsApi.fetch(AdsGlobals.clientKey);
            Executor executor2 = MoreExecutors.directExecutor();
            AdsHost adsHost3 = this.host;
            // Same fetch as the fallback above, used when the fetch time is absent or older than
            // the two-day window.
            future2.addListener(new com.google.common.util.concurrent.j_2(0, future2, new rating.RatingState(adsHost3)), executor2);
        }
        return Unit.INSTANCE;
    }
}
