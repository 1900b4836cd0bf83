package app.downloader;

/**
 * The sleep timer row's view binding (sleep_timer layout): the toggle, duration and stop-time views.
 */
public final class PlayerSession {
    public final Object toggleButton;
    public final Object durationButton;
    public final Object stopTimeText;

    public PlayerSession(final boolean unused, final Object toggleButton, final Object durationButton, final Object stopTimeText) {
        this.toggleButton = toggleButton;
        this.durationButton = durationButton;
        this.stopTimeText = stopTimeText;
    }
}
