package callbacks;

import consentinfo.ConsentInfo;

/**
 * Told by the consent manager when the consent service is ready, when the user's answer is known
 * and when it changes.
 */
public interface ConsentCallback {
    void onPrepared(boolean gdprApplies);

    void onInfoLoaded(boolean gdprApplies, ConsentInfo info);

    void onConsentChanged(boolean granted);
}
