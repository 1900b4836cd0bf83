package app.privacy;

/**
 * The ads layer's shared values: the app's store address, the data provider's client key, and the
 * location settings restored at start-up (and whether they come from a fresh fetch rather than the
 * cache).
 */
public final class AdsGlobals {
    public static String storeUrl;
    public static String clientKey;
    public static volatile com.garlano.mytuner.dataprovider.api.LocationSettings locationSettings;
    public static volatile boolean settingsFromFetch;

    private AdsGlobals() {
    }
}
