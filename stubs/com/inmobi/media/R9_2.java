// Stand-in for the InMobi SDK's web-view chrome client helpers (not served on Maven Central): the
// Allow and Deny buttons of its geolocation-permission dialog answer the page's request.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class R9_2 {
    private R9_2() {
    }

    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }
}
