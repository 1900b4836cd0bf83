// Stand-in for the Tappx SDK (not served): its privacy manager keeps the consent the app hands it,
// shows no disclaimer and sends nothing.
package com.tappx.sdk.android;

import android.app.Activity;
import android.content.Context;

public final class Tappx {
    private static final Privacy PRIVACY = new Privacy();

    private Tappx() {
    }

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return PRIVACY;
    }

    /** The consent kept: null until the app grants or denies it. */
    public static Boolean personalInfoConsent() {
        return PRIVACY.personalInfoConsent;
    }

    private static final class Privacy implements TappxPrivacyManager {
        Boolean personalInfoConsent;

        @Override
        public void checkAndShowPrivacyDisclaimer(Activity activity) {
        }

        @Override
        public void checkAndShowPrivacyDisclaimer(Activity activity, Runnable onClosed) {
            if (onClosed != null) {
                onClosed.run();
            }
        }

        @Override
        public void denyPersonalInfoConsent() {
            personalInfoConsent = false;
        }

        @Override
        public void grantPersonalInfoConsent() {
            personalInfoConsent = true;
        }

        @Override
        public void renewPrivacyConsent(Activity activity) {
            personalInfoConsent = null;
        }

        @Override
        public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        }

        @Override
        public void setGDPRConsent(String consent) {
        }

        @Override
        public void setGlobalPrivacyPlatform(String platform) {
        }

        @Override
        public void setUSPrivacy(String privacy) {
        }
    }
}
