/*
 * Drives ConsentFormService through two answers and checks the consent state each ad SDK stores
 * afterwards, the host's nonPersonalizedAds flag and the events AdsInitializer records. Idling the
 * main looper runs the start-up and consent work queued there. The answer helper then waits for
 * the step that runs on another thread.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.tappx.sdk.android.Tappx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adevents.AdsEvent;
import consentform.ConsentFormService;
import startup.AdsInitializer;

/**
 * The consent service's answers reach each ad network's step as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void answersReachEachNetwork() throws Exception {
        AdsHost host = AdsHost.INSTANCE;
        shadowOf(Looper.getMainLooper()).idle();
        // These are start-up effects, checked before any answer: muted video, a store URL built
        // from the package, and a ConfigStringsTask event.
        assertTrue(InneractiveAdManager.getMuteVideo());
        assertEquals("https://play.google.com/store/apps/details?id=com.tordato.countryradios",
                OpenWrapSDK.getApplicationInfo().getStoreURL().toString());
        assertTrue(AdsInitializer.events.stream().anyMatch(e -> e instanceof ConfigStringsTask));

        answer(host, true, true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(host));
        assertTrue(Tappx.personalInfoConsent());
        JSONObject inMobi = InMobiSdk.getGDPRConsent();
        assertTrue(inMobi.getBoolean(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE));
        // The GDPR flag reads "1" while GDPR applies and "0" once it no longer does.
        assertEquals("1", inMobi.getString("gdpr"));
        assertFalse(host.nonPersonalizedAds);

        // GDPR no longer applies and consent is refused.
        answer(host, false, false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(host));
        assertFalse(Tappx.personalInfoConsent());
        assertFalse(InMobiSdk.getGDPRConsent().getBoolean(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE));
        assertEquals("0", InMobiSdk.getGDPRConsent().getString("gdpr"));
        assertTrue(host.nonPersonalizedAds);
        // Refusal also records an AdsEvent of kind 4 whose granted value is FALSE.
        assertTrue(AdsInitializer.events.stream().anyMatch(e -> e instanceof AdsEvent
                && ((AdsEvent) e).kind == 4 && Boolean.FALSE.equals(((AdsEvent) e).granted)));
    }

    private static void answer(AdsHost host, boolean gdprApplies, boolean granted) throws InterruptedException {
        ConsentFormService.report(gdprApplies, granted);
        shadowOf(Looper.getMainLooper()).idle();
        // The Google network's step runs off the main thread.
        for (int i = 0; i < 100 && !Boolean.valueOf(!granted).equals(host.nonPersonalizedAds); i++) {
            Thread.sleep(20);
        }
    }
}
