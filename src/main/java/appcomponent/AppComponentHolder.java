package appcomponent;

import app.privacy.AdsHost;

/**
 * Gives the app-wide component: the application host.
 */
public final class AppComponentHolder {
    private AppComponentHolder() {
    }

    public static AdsHost get() {
        return AdsHost.INSTANCE;
    }
}
