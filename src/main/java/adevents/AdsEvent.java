package adevents;

import app.privacy.AdsHost;
import callbacks.ConsentCallback;
import consentinfo.ConsentInfo;

/**
 * The consent answer for the ad network of the given kind: each answer is handed to the host's ads
 * listeners, which pass it to the mediation SDK.
 */
public final class AdsEvent implements ConsentCallback {
    public final int kind;
    public volatile Boolean granted;

    public AdsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPrepared(boolean gdprApplies) {
    }

    @Override
    public void onInfoLoaded(boolean gdprApplies, ConsentInfo info) {
        onConsentChanged(info.isGranted());
    }

    @Override
    public void onConsentChanged(boolean granted) {
        this.granted = granted;
        AdsHost.INSTANCE.callbacks.dispatch(this);
    }
}
