package app.privacy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.tordato.countryradios.R;
import com.google.firebase.perf.metrics.Trace;

import ads.AdsState;
import ads.AppOpenAdLoader;
import config.AdConfig;
import consent.ConsentManager;
import data.DataRepository;
import flags.FeatureFlags;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import lifecycle.ActivityLifecycleAdapter;
import rating.RatingState;
import settings.UserSettings;
import suggestions.SuggestionsNotifier;

/**
 * The application base: the one instance, the app-wide state that screens and services read, and
 * the hook that the ads layer calls when an ad format is ready.
 */
public class AdsHost extends Application {
    public static AdsHost INSTANCE;
    public static Context appContext;

    public final DataRepository repository = new DataRepository();
    public final AdsCallbacks callbacks = new AdsCallbacks();
    /** The consent manager that the ad networks' steps register with; set in onCreate. */
    public ConsentManager dispatcher;
    public AppOpenAdLoader appOpenAdLoader;
    /** Null until the consent answer is known, then true when only non-personalized ads may be asked. */
    public volatile Boolean nonPersonalizedAds;
    public volatile Activity foregroundActivity;
    public final RatingState ratingState = new RatingState(this);
    public final SuggestionsNotifier suggestionsNotifier = new SuggestionsNotifier(this);
    public final FeatureFlags featureFlags = new FeatureFlags();
    public final UserSettings settings = UserSettings.getInstance();
    /** The trace running until the first ad may show. */
    public Trace trace;
    /** Counts this start as a session; set in onCreate. */
    public tracking.FirstSessionTracker firstSessionTracker;

    public AdsHost() {
        INSTANCE = this;
        appContext = this;
    }

    /**
     * Sets up consent and each ad network's step on the main thread, and follows the app's
     * foreground for the app-open ad.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        dispatcher = new ConsentManager();
        firstSessionTracker = new tracking.FirstSessionTracker(this);
        appOpenAdLoader = new AppOpenAdLoader(new AdConfig(getString(R.string.app_open_ad_unit_id)));
        AdsGlobals.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        launch(new CachedSettingsLoader(this, null));
        launch(new ResetNotifyStep(this, null));
        launch(new MuteTrackingStep(this, true, getString(R.string.inmobi_account_id), null));
        launch(new ResetAndNotifyStep(this, null));
        launch(new NotifyStep(this, null));
        launch(new ClearAndNotifyStep(this, null));
        launch(new ConfigStringsStep(this, null));
        launch(new AppInfoSetupStep(this, null));
        launch(new MuteVideoStep(this, null));
        launch(new ReportAdsStateStep(this, null));
        launch(new NotifyOnlyStep(this, null));
        registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(
                activity -> foregroundActivity = activity,
                activity -> {
                    if (foregroundActivity == activity) {
                        foregroundActivity = null;
                    }
                }));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver(this));
    }

    private void launch(Function2<Object, Object, Object> step) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) step);
    }

    public void onAdsReady(int type, AdsState state) {
    }
}
