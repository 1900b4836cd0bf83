package app.privacy;

import android.app.Application;
import android.content.Context;

import com.google.firebase.perf.metrics.Trace;

import ads.AdsState;
import data.DataRepository;
import flags.FeatureFlags;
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
    public final RatingState ratingState = new RatingState(this);
    public final SuggestionsNotifier suggestionsNotifier = new SuggestionsNotifier(this);
    public final FeatureFlags featureFlags = new FeatureFlags();
    public final UserSettings settings = UserSettings.getInstance();
    /** The trace running until the first ad may show. */
    public Trace trace;

    public AdsHost() {
        INSTANCE = this;
        appContext = this;
    }

    public void onAdsReady(int type, AdsState state) {
    }
}
