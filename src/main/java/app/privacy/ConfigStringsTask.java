package app.privacy;

/**
 * Sets up the ad network configured by four strings by handing them to the host's ads listeners.
 */
public final class ConfigStringsTask implements Runnable {
    public final AdsHost host;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public ConfigStringsTask(AdsHost host, String first, String second, String third, String fourth) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        host.callbacks.dispatch(this);
    }
}
