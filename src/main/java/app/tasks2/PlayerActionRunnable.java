/*
 * Defers one of three static Q7_2 calls on a single target: kind 0 chooses C, 1 chooses x, and any
 * other value chooses B.
 */
package app.tasks2;

import com.inmobi.media.Q7_2;

public final class PlayerActionRunnable implements Runnable {
    public final int kind;
    public final Q7_2 target;

    public PlayerActionRunnable(Q7_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            Q7_2.C(target);
        return;
        case 1:
            Q7_2.x(target);
        return;
        default:
            Q7_2.B(target);
        }
    }
}
