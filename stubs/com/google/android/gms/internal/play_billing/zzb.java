package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Stands in for Play Billing's internal logger (not on Maven Central): a warning to the log.
 */
public final class zzb {
    private zzb() {
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
