// Stand-in for the AppLovin SDK's privacy settings (not served): it keeps the consent the app
// hands it and sends it nowhere.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static Boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
