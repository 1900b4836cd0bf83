/*
 * Pairs a Q7_2 target with AdMetaInfo so that a later run can pass both to Q7_2.z for kind 0, or
 * to Q7_2.A for every other kind.
 */
package app.tasks2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Q7_2;

public final class PlayerInfoRunnable implements Runnable {
    public final int kind;
    public final Q7_2 target;
    public final AdMetaInfo info;

    public PlayerInfoRunnable(Q7_2 target, AdMetaInfo info, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = info;
    }

    @Override // java.lang.Runnable
    public final void run() {
    switch (kind) {
        case 0:
            Q7_2.z(target, info);
        return;
        default:
            Q7_2.A(target, info);
        }
    }
}
