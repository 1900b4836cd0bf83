// Stands in for an internal Tappx SDK worker queue (obfuscated in the SDK).
package com.tappx.tasks;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class y0_2 {
    private final BlockingQueue<t6_2> queue = new LinkedBlockingQueue<>();

    public static BlockingQueue<t6_2> a(y0_2 worker) { return worker.queue; }
}
