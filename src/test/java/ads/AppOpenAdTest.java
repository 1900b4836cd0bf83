package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.privacy.AdsHost;

/**
 * Leaving the app loads an app-open ad, personalized as the consent answer allows; the ad
 * stand-in has none, so coming back shows nothing; an ad on screen is never shown twice.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @Test
    public void loadsOnLeavingAndShowsOnce() throws Exception {
        AdsHost host = AdsHost.INSTANCE;
        // Robolectric starts no manifest provider by itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        host.nonPersonalizedAds = true;
        AppOpenAd.requests.clear();
        controller.pause().stop();
        // The process counts as stopped a moment after its last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && AppOpenAd.requests.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier tests' applications still observe the one process lifecycle: one request is this host's.
        assertTrue(AppOpenAd.requests.stream().anyMatch(r -> r.getNetworkExtrasBundle(AdMobAdapter.class) != null
                && "1".equals(r.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"))));
        AppOpenAdLoader loader = host.appOpenAdLoader;
        assertNull(loader.appOpenAd);
        Activity activity = controller.start().resume().get();
        assertFalse(loader.show(activity, new AppOpenCallback()));

        loader.appOpenAd = new ShownAd();
        assertTrue(loader.show(activity, new AppOpenCallback()));
        assertTrue(loader.isShowing);
        assertFalse(loader.show(activity, new AppOpenCallback()));
        ((ShownAd) loader.appOpenAd).callback.onAdDismissedFullScreenContent();
        assertFalse(loader.isShowing);
        assertNull(loader.appOpenAd);
    }

    /** An ad that goes on screen as soon as it is shown. */
    static final class ShownAd extends AppOpenAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
