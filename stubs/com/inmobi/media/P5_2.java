// Stand-in for an InMobi SDK internal (not served): told when its Google API client fails to
// connect (app.tasks2.ConnectionFailedListener). The stand-in asks Play services for nothing, so
// it has nothing to retry.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public final class P5_2 {
    public static void a(ConnectionResult result) {
    }
}
