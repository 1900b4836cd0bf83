/*
 * Coroutine wrapper whose only state is the player and one short fixed at construction. create
 * copies both into a fresh instance bound to the new continuation, and invoke runs it at once, so
 * the value applied is the one given when the job was built.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

/**
 * Applies an equalizer preset through the controller of the player's playback state. The short
 * value is passed unchanged and is not range-checked here.
 */
public final class SetRepeatModeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final short repeatMode;

    public SetRepeatModeJob(MusicPlayer musicPlayer, short s, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
        this.repeatMode = s;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetRepeatModeJob(this.player, this.repeatMode, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetRepeatModeJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption rethrows here, so applyPreset is not reached in that case.
        ResultKt.throwOnFailure(obj);
        short s = this.repeatMode;
        // The equalizer is looked up through playbackState when the job runs, not when it is
        // constructed.
        this.player.playbackState.equalizer.applyPreset(s);
        return Unit.INSTANCE;
    }
}
