/*
 * Holds the Firebase Analytics instance for a context, fetched once when the wrapper is built.
 */
package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's handle on Firebase Analytics.
 */
public final class AnalyticsWrapper {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsWrapper(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
