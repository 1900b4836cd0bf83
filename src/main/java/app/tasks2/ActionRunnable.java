/*
 * Wraps one of four static calls on an M6_2 target as a Runnable, with kind picking the call when
 * run executes.
 */
package app.tasks2;

import com.inmobi.media.M6_2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final M6_2 target;

    public ActionRunnable(M6_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            M6_2.d(target);
        return;
        case 1:
            M6_2.e(target);
        return;
        case 2:
            M6_2.a(target);
        return;
        // Every kind above 2 or below 0 reaches b.
        default:
            M6_2.b(target);
        }
    }
}
