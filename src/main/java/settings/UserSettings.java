// The user's settings: the selected country (the device's, until one is chosen).
package settings;

import java.util.Locale;

public class UserSettings {
    private static final UserSettings INSTANCE = new UserSettings();

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
