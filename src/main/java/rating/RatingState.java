/*
 * Reads the rater's count from the default SharedPreferences and also serves as the callback of
 * the location-settings fetch. On success it stores latitude, longitude, formats and fetch time
 * through PreferenceUtils, then publishes the settings in AdsGlobals. On failure it only logs, so
 * earlier stored values stay as they were.
 */
package rating;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.garlano.mytuner.dataprovider.api.LocationSettings;
import com.google.common.util.concurrent.FutureCallback;
import com.tordato.countryradios.R;

import app.privacy.AdsGlobals;
import logging.Logger;
import settings.PreferenceUtils;

/**
 * What the rater has counted so far, in the app's default preferences; also takes the fetched
 * location settings, caching them for the next start.
 */
public final class RatingState implements FutureCallback<LocationSettings> {
    public static final String KEY_COUNT = "rating_count";

    public final Context context;
    public final Context anchor;

    public RatingState(Context context) {
        this.context = context;
        this.anchor = context;
    }

    public int count() {
        // Returns 0 until a count has been stored under KEY_COUNT.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_COUNT, 0);
    }

    @Override
    public void onSuccess(LocationSettings settings) {
        PreferenceUtils.putString(context, R.string.location_latitude_key, String.valueOf(settings.getLatitude()));
        PreferenceUtils.putString(context, R.string.location_longitude_key, String.valueOf(settings.getLongitude()));
        // Formats are joined with commas; for example, mp3 and aac are stored as "mp3,aac".
        PreferenceUtils.putString(context, R.string.location_formats_key, String.join(",", settings.getFormats()));
        // Stores the wall-clock milliseconds of this save beside the values.
        PreferenceUtils.putLong(context, R.string.location_fetch_time_key, System.currentTimeMillis());
        // AdsGlobals is set after the preferences are written, so the in-memory settings and the
        // stored ones agree once this returns.
        AdsGlobals.locationSettings = settings;
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.INSTANCE.error(t, "Could not fetch the location settings");
    }
}
