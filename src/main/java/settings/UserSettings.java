// The user's settings: the selected country (AppSettings: the user's pick, or the app's own country).
package settings;

public class UserSettings {
    private static final UserSettings INSTANCE = new UserSettings();

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        return AppSettings.get(false);
    }
}
