// Stand-in for an InMobi SDK internal (not served): the ad unit whose publisher callbacks the SDK
// posts through app.tasks2.CacheMapRunnable and CacheStatusRunnable. No ad is ever loaded, so
// there is no publisher listener to tell.
package com.inmobi.media;

import com.inmobi.ads.InMobiAdRequestStatus;

import java.util.Map;

public final class Kb_2 {
    public static void a(Kb_2 unit, Map params) {
    }

    public static void b(Kb_2 unit, Map params) {
    }

    public static void a(Kb_2 unit, InMobiAdRequestStatus status) {
    }

    public static void b(Kb_2 unit, InMobiAdRequestStatus status) {
    }
}
