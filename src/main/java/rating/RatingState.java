package rating;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * What the rater has counted so far, in the app's default preferences.
 */
public final class RatingState {
    public static final String KEY_COUNT = "rating_count";

    public final Context context;
    public final Context anchor;

    public RatingState(Context context) {
        this.context = context;
        this.anchor = context;
    }

    public int count() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_COUNT, 0);
    }
}
