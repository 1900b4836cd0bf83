package app.privacy;

/**
 * Hands a consent flag (variant 0 from a loaded answer, 1 from a change) to the host's ads
 * listeners.
 */
public final class ConsentFlagTask implements Runnable {
    public final AdsHost host;
    public final boolean granted;
    public final int variant;

    public ConsentFlagTask(AdsHost host, boolean granted, int variant) {
        this.host = host;
        this.granted = granted;
        this.variant = variant;
    }

    @Override
    public void run() {
        host.callbacks.dispatch(this);
    }
}
