package app.speedtest.data;

/**
 * Told by the sleep timer row about its changes (the row keeps a field of this type).
 */
public interface SleepTimerCallback {
}
