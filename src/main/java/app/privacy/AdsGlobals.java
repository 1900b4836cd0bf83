package app.privacy;

/**
 * The ads layer's shared values: the app's store address.
 */
public final class AdsGlobals {
    public static String storeUrl;

    private AdsGlobals() {
    }
}
