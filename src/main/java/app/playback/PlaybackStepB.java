/*
 * Holds resume state for a PlaybackController step, with a saved position. invokeSuspend records
 * the incoming result, sets the sign bit of labelBits and calls runStepB again with this object.
 */
package app.playback;

import coroutines.Continuation2;
import suspension.SuspendStep;

public final class PlaybackStepB extends SuspendStep {
    public PlaybackController ownerRef;
    public final PlaybackController owner;
    public long position;
    public int labelBits;
    public Object result;

    public PlaybackStepB(PlaybackController playbackController, Continuation2 continuation) {
        super(continuation);
        this.owner = playbackController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.runStepB(this);
    }
}
