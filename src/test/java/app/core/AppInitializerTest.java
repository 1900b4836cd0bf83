/*
 * Checks AppInitializer's static helpers and its DEFAULT instance under Robolectric. The pacing
 * test overrides three Remote Config keys and clears them in a finally block, so later tests read
 * the defaults again. The client test clears the SdkClient singleton first. It then runs the
 * suspend methods through runBlocking, passing the continuation as the last argument, and reads
 * the integer state codes they return.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.auth.Credentials;
import app.client.SdkClient;
import app.config.SdkConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppInitializer's app roles: the main-process check, interstitial pacing, the SDK config and the client singleton. */
@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    @Test
    public void pacingFollowsTheFetchedValuesOrKeepsTheDefaults() {
        assertTrue(AppInitializer.isMainProcess(RuntimeEnvironment.getApplication()));
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // With nothing fetched, the defaults are mode 1, three interactions and 180000 ms, which
        // is three minutes.
        assertEquals(1, AppInitializer.getAdsRuleMode());
        assertEquals(3, AppInitializer.getInteractionsBetweenInterstitials());
        assertEquals(180000L, AppInitializer.getTimeBetweenInterstitialsMs());
        try {
            // The padded " E " gives mode 2, so surrounding spaces in the fetched value are
            // accepted.
            config.setRemote("ADS_RULE_CLICKS_AND_TIME", " E ");
            config.setRemote("interactions_between_interstitials", "5");
            // A negative interval comes back as 0 rather than as the default.
            config.setRemote("NEW_TIME_BETWEEN_INTERSTITIALS", "-5");
            assertEquals(2, AppInitializer.getAdsRuleMode());
            assertEquals(5, AppInitializer.getInteractionsBetweenInterstitials());
            assertEquals(0L, AppInitializer.getTimeBetweenInterstitialsMs());
            // A value that is not a number falls back to the 180000 ms default.
            config.setRemote("NEW_TIME_BETWEEN_INTERSTITIALS", "soon");
            assertEquals(180000L, AppInitializer.getTimeBetweenInterstitialsMs());
        } finally {
            config.setRemote("ADS_RULE_CLICKS_AND_TIME", null);
            config.setRemote("interactions_between_interstitials", null);
            config.setRemote("NEW_TIME_BETWEEN_INTERSTITIALS", null);
        }
    }

    @Test
    public void buildsTheSdkConfigAndOneClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Credentials credentials = new Credentials(false, "id", "secret", "key");
        SdkConfig config = AppInitializer.buildConfig(app, credentials);
        assertSame(credentials, config.credentials);
        assertEquals(app.getPackageName(), config.appInfo.packageName);

        // Clearing the singleton makes the codes below start from no client, whatever an earlier
        // test left behind.
        SdkClient.setInstance(null);
        AppInitializer initializer = AppInitializer.DEFAULT;
        assertEquals(1, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> initializer.resolveState(app, true, c)));
        // A new client is pending until it is started up.
        assertEquals(3, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> initializer.resolveState(app, false, c)));
        SdkClient client = SdkClient.getInstance();
        // initWithDefaults returns the very client that resolveState(false) stored, so no second
        // one is made. Afterwards the same resolveState call gives 8 instead of 3.
        assertSame(client, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> initializer.initWithDefaults(app, c)));
        assertEquals(8, (int) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> initializer.resolveState(app, false, c)));
    }
}
