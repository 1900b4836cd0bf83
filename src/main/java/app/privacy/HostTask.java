package app.privacy;

/**
 * Sets up the ad network of the given variant (0 AppLovin, 1 and 2 the mediation networks without
 * consent callbacks of their own, 3 Tappx) by handing the set-up to the host's ads listeners.
 */
public final class HostTask implements Runnable {
    public final AdsHost host;
    public final int variant;

    public HostTask(AdsHost host, int variant) {
        this.host = host;
        this.variant = variant;
    }

    @Override
    public void run() {
        host.callbacks.dispatch(this);
    }
}
