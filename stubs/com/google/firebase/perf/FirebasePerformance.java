// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a
// tracing back end. It sends nothing; it keeps the collection switch that the app sets.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public boolean collectionEnabled;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
