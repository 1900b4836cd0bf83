package adcache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the ad mediation SDK's cache of loaded ads, by request id.
 */
public class AdCache {
    public final ConcurrentHashMap<String, adformats.LoadedAd> entries = new ConcurrentHashMap<>();
}
