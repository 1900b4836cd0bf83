package analytics;

import android.content.Context;

/**
 * A screen's analytics: the context its events are logged with.
 */
public final class AnalyticsHelper {
    public final Context context;

    public AnalyticsHelper(Context context) {
        this.context = context;
    }
}
