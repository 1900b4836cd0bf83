/*
 * Holds the suspended state for a PlaybackController step: the owner, labelBits and the last
 * result. invokeSuspend stores the result, sets the top bit of labelBits and re-enters runStepA
 * with this object.
 */
package app.playback;

import coroutines.Continuation2;
import suspension.SuspendStep;

public final class PlaybackStepA extends SuspendStep {
    public PlaybackController ownerRef;
    public final PlaybackController owner;
    public int labelBits;
    public Object result;

    public PlaybackStepA(PlaybackController playbackController, Continuation2 continuation) {
        super(continuation);
        this.owner = playbackController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return PlaybackController.runStepA(this.owner, this);
    }
}
