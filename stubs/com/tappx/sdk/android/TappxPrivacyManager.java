package com.tappx.sdk.android;

import android.app.Activity;

/**
 * Stands in for the Tappx SDK's privacy manager interface (the SDK is not on Maven Central).
 */
public interface TappxPrivacyManager {
    void checkAndShowPrivacyDisclaimer(Activity activity);

    void checkAndShowPrivacyDisclaimer(Activity activity, Runnable runnable);

    void denyPersonalInfoConsent();

    void grantPersonalInfoConsent();

    void renewPrivacyConsent(Activity activity);

    void setAutoPrivacyDisclaimerEnabled(boolean enabled);

    void setGDPRConsent(String consent);

    void setGlobalPrivacyPlatform(String platform);

    void setUSPrivacy(String privacy);
}
