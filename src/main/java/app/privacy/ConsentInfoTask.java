/*
 * Forwards a loaded consent answer to one ad network's privacy API when run, the network chosen by
 * variant.
 */
package app.privacy;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxPrivacyManager;

import consentinfo.ConsentInfo;

/**
 * Passes a loaded consent answer to AppLovin (variant 0) or Tappx (variant 1).
 */
public final class ConsentInfoTask implements Runnable {
    public final AdsHost host;
    public final ConsentInfo info;
    public final int variant;

    public ConsentInfoTask(AdsHost host, ConsentInfo info, int variant) {
        this.host = host;
        this.info = info;
        this.variant = variant;
    }

    @Override
    public void run() {
        // Only 0 selects AppLovin; every other variant, not just 1, falls through to Tappx.
        if (variant == 0) {
            AppLovinPrivacySettings.setHasUserConsent(info.isGranted(), host);
            return;
        }
        TappxPrivacyManager privacyManager = Tappx.getPrivacyManager(host);
        // Tappx has separate grant and deny calls rather than a boolean setter, so the answer
        // picks which one to call.
        if (info.isGranted()) {
            privacyManager.grantPersonalInfoConsent();
        } else {
            privacyManager.denyPersonalInfoConsent();
        }
    }
}
