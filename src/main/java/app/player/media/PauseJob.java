/*
 * Runs the pause as a coroutine body: create binds a fresh copy to the same player and a new
 * continuation, invoke runs that copy with Unit, and invokeSuspend turns the repeat setting on,
 * calls stopPlayback on the player, then pauses the engine, all without suspending.
 */
package app.player.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The session's pause: pauses the engine, marking the pause as the user's so the paused notification keeps the foreground.
 */
public final class PauseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;

    public PauseJob(MusicPlayer musicPlayer, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PauseJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PauseJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; on success the value is only Unit
        // and is ignored.
        ResultKt.throwOnFailure(obj);
        this.player.repeatSetting.setEnabled(true);
        this.player.stopPlayback();
        this.player.playbackState.engine.pause();
        return Unit.INSTANCE;
    }
}
