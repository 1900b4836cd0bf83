// Stand-in for the InMobi SDK's web-view chrome client helpers (not served on Maven Central): the
// Allow and Deny buttons of its geolocation-permission dialog answer the page's request, and the
// buttons of its JavaScript alert and confirm dialogs (a: alert OK, b: confirm OK, c: cancel).
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public final class R9_2 {
    private R9_2() {
    }

    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }
}
