package adevents;

import app.privacy.AdsHost;

/**
 * Hands an ad network's set-up flag and value to the host's ads listeners.
 */
public final class FlagEvent implements Runnable {
    public final boolean enabled;
    public final String value;

    public FlagEvent(boolean enabled, String value) {
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public void run() {
        AdsHost.INSTANCE.callbacks.dispatch(this);
    }
}
