/*
 * Continuation frame for MusicPlayer.reloadFromState. It keeps the resumed result and a label, and
 * on resumption calls that method again with itself, so the suspended call continues from its
 * saved state.
 */
package app.player.media;

import continuations.Continuation;
import lambdas.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public MusicPlayer savedPlayer;
    public Object result;
    public int label;
    public final MusicPlayer player;

    public ReloadContinuation(MusicPlayer musicPlayer, Continuation continuation) {
        super(continuation);
        this.player = musicPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the state machine
        this.label |= Integer.MIN_VALUE;
        return MusicPlayer.reloadFromState(this.player, this);
    }
}
