// Stand-in for an InMobi SDK internal (not served): the controller whose actions the SDK posts
// through app.tasks2.ActionRunnable. With no ad SDK behind it there is nothing to run.
package com.inmobi.media;

public final class M6_2 {
    public static void a(M6_2 target) {
    }

    public static void b(M6_2 target) {
    }

    public static void d(M6_2 target) {
    }

    public static void e(M6_2 target) {
    }
}
