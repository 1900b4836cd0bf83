package app.downloader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Merged holder: the sleep timer row's view binding (sleep_timer layout: the toggle, duration and
 * stop-time views), the playable and wrapper of the current play session, and the context that
 * the fused location client is asked for.
 */
public final class PlayerSession {
    public Object toggleButton;
    public Object durationButton;
    public Object stopTimeText;
    public Object playable;
    public Object wrapper;
    public Object context;

    public PlayerSession() {
    }

    public PlayerSession(final boolean unused, final Object toggleButton, final Object durationButton, final Object stopTimeText) {
        this.toggleButton = toggleButton;
        this.durationButton = durationButton;
        this.stopTimeText = stopTimeText;
    }

    /** Records a playback error on the session's playable and wrapper as a non-fatal crash report. */
    public void reportError(Object playable, Object wrapper, String message) {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(message + " playable=" + playable + " wrapper=" + wrapper));
    }
}
