package com.umlaut.crowd;

/**
 * Stands in for the InsightCore measurement SDK (not on Maven Central): it measures nothing, and
 * keeps whether crowd data collection is enabled so that the app's choice can be seen.
 */
public final class InsightCore {
    private static boolean crowdDataCollectionEnabled;

    private InsightCore() {
    }

    public static void setCrowdDataCollectionEnabled(boolean enabled) {
        crowdDataCollectionEnabled = enabled;
    }

    public static boolean isCrowdDataCollectionEnabled() {
        return crowdDataCollectionEnabled;
    }
}
