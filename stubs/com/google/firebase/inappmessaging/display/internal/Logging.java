// Stand-in for Firebase In-App Messaging Display's logging (not served): writes to the debug log.
package com.google.firebase.inappmessaging.display.internal;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void logd(String message) {
        Log.d("FIAM.Display", message);
    }
}
