package ads;

import android.app.Activity;

import timers.AdTimer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The interstitial ads: the remote settings that pace them and the ad that is ready to show.
 */
public final class AdsManager {
    public static final AdsManager INSTANCE = new AdsManager();
    public static RemoteConfigHolder remoteConfigHolder;
    /** Set when the ads are switched off for this user. */
    public static boolean adsBlocked;
    /** Paces the interstitials. */
    public static AdTimer timer;
    /** The remote settings the interstitials' pacing reads. */
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private AdsManager() {
    }

    /** Ads run once their remote settings are held. */
    public static boolean isAdsEnabled() {
        return remoteConfigHolder != null;
    }

    /**
     * Shows the interstitial ad that is ready, if any, and says whether it did.
     */
    public static boolean shouldShowAd(Activity activity, boolean force) {
        return false;
    }

    /** When set, consent answers reload no ad. */
    public static boolean disabled;
    /** The ad request waiting for a consent answer. */
    public static adrequest.AdRequest pendingRequest;
}
