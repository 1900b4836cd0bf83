// Stand-in for the ad mediation SDK's start-up (not served): it loads no network and shows no ad.
// It keeps what the app hands it so that the app's start-up can be seen.
package startup;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class AdsInitializer {
    public static Function0<Application> applicationProvider;
    public static boolean preloaded;
    public static final List<Object> events = new ArrayList<>();

    private AdsInitializer() {
    }

    public static void adsInit(Function0<Application> provider) {
        applicationProvider = provider;
    }

    public static void preload() {
        preloaded = true;
    }

    public static OkHttpClient createClient() {
        return new OkHttpClient();
    }

    public static void onEvent(Object event) {
        events.add(event);
    }
}
