package adloading;

/**
 * Stands in for the ad mediation SDK's load in progress: the cache it fills, its request and the
 * ad once loaded.
 */
public class PendingAdLoad {
    public final adcache.AdCache cache;
    public final adevents.AdRequest request;
    public adformats.LoadedAd ad;

    public PendingAdLoad(adcache.AdCache cache, adevents.AdRequest request) {
        this.cache = cache;
        this.request = request;
    }
}
