package adevents;

import app.privacy.AdsHost;
import consentinfo.ConsentInfo;

/**
 * Hands a loaded consent answer for the ad network of the given kind to the host's ads listeners.
 */
public final class InfoEvent implements Runnable {
    public final ConsentInfo info;
    public final int kind;

    public InfoEvent(ConsentInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdsHost.INSTANCE.callbacks.dispatch(this);
    }
}
