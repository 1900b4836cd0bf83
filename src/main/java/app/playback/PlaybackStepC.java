/*
 * Holds resume state for a PlaybackController step, with a saved trackId. invokeSuspend stores the
 * result, sets the top bit of labelBits and re-enters runStepC, passing null as the first
 * argument.
 */
package app.playback;

import coroutines.Continuation2;
import suspension.SuspendStep;

public final class PlaybackStepC extends SuspendStep {
    public PlaybackController ownerRef;
    public final PlaybackController owner;
    public String trackId;
    public int labelBits;
    public Object result;

    public PlaybackStepC(PlaybackController playbackController, Continuation2 continuation) {
        super(continuation);
        this.owner = playbackController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.runStepC(null, this);
    }
}
