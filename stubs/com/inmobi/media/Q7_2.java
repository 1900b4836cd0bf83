// Stand-in for an InMobi SDK internal (not served): the ad whose display callbacks the SDK posts
// through app.tasks2.PlayerActionRunnable and PlayerInfoRunnable. No ad is ever shown, so there is
// no publisher listener to tell.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public final class Q7_2 {
    public static void A(Q7_2 ad, AdMetaInfo info) {
    }

    public static void B(Q7_2 ad) {
    }

    public static void C(Q7_2 ad) {
    }

    public static void x(Q7_2 ad) {
    }

    public static void z(Q7_2 ad, AdMetaInfo info) {
    }
}
