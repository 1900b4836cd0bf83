/*
 * Sends a named event with its parameter bundle to Firebase Analytics, using the instance for the
 * given context.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs an analytics event.
 */
public final class Analytics {
    /**
     * Not instantiable.
     */
    private Analytics() {
    }

    public static void logEvent(Bundle params, String name, Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
