/*
 * Carries a Kb_2 cache and an InMobiAdRequestStatus to a later run, which hands both to Kb_2.b for
 * kind 0 and to Kb_2.a otherwise.
 */
package app.tasks2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Kb_2;

public final class CacheStatusRunnable implements Runnable {
    public final int kind;
    public final Kb_2 cache;
    public final InMobiAdRequestStatus status;

    public CacheStatusRunnable(Kb_2 cache, InMobiAdRequestStatus status, int kind) {
        this.kind = kind;
        this.cache = cache;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            Kb_2.b(cache, status);
        return;
        // The order is the reverse of CacheMapRunnable: here kind 0 means b, not a.
        default:
            Kb_2.a(cache, status);
        }
    }
}
