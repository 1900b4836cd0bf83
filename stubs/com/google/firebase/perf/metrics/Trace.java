// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): it
// measures the time between start() and stop() and reports it nowhere.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    public final String name;
    public long startedAt = -1;
    public long durationMs = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt >= 0) {
            durationMs = SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
