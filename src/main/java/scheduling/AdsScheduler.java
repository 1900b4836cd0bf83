package scheduling;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the ad networks' set-up and consent tasks, in order, on the main thread, where the ad SDKs
 * expect them.
 */
public final class AdsScheduler {
    private AdsScheduler() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
