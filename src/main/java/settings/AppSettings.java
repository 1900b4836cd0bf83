package settings;

import androidx.preference.PreferenceManager;

import app.privacy.AdsHost;
import com.tordato.countryradios.R;

/**
 * The selected country: the code the user picked, or the app's own country.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /** The selected country's code; appDefault skips the user's choice. */
    public static String get(boolean appDefault) {
        String country = AdsHost.appContext.getString(R.string.app_country_code);
        if (appDefault) {
            return country;
        }
        return PreferenceManager.getDefaultSharedPreferences(AdsHost.appContext)
                .getString(AdsHost.appContext.getString(R.string.pref_key_country), country);
    }
}
