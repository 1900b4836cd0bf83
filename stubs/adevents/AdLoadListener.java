package adevents;

/**
 * Stands in for the ad mediation SDK's load listener (the SDK is not on Maven Central).
 */
public interface AdLoadListener {
    void onAdLoaded();
}
