package timers;

/**
 * Counts from a start time; it has expired once the interval has passed.
 */
public final class AdTimer {
    public final long startMs;
    public final long intervalMs;

    public AdTimer(long startMs, long intervalMs) {
        this.startMs = startMs;
        this.intervalMs = intervalMs;
    }

    public boolean hasExpired(long nowMs) {
        return nowMs - startMs >= intervalMs;
    }
}
