/*
 * Holds a Kb_2 cache and a parameter map and, when run, passes both to one of two static Kb_2
 * methods chosen by kind.
 */
package app.tasks2;

import com.inmobi.media.Kb_2;

import java.util.Map;

public final class CacheMapRunnable implements Runnable {
    public final int kind;
    public final Kb_2 cache;
    public final Map params;

    public CacheMapRunnable(Kb_2 cache, Map params, int kind) {
        this.kind = kind;
        this.cache = cache;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            Kb_2.a(cache, params);
        return;
        // Any kind except 0 calls b.
        default:
            Kb_2.b(cache, params);
        }
    }
}
