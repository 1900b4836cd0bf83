/*
 * Seeks the player's engine as a coroutine body: the position captured at construction is copied
 * into each instance that create makes and passed unchanged to seekTo, which runs without
 * suspending.
 */
package app.player.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The session's seek: moves the engine to the position; the engine publishes it once there.
 */
public final class SeekJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    /**
     * Kept as given; nothing here clamps it to the stream's length, so any value reaches the
     * engine as it is.
     */
    public final long position;

    public SeekJob(MusicPlayer musicPlayer, long position, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
        this.position = position;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SeekJob(this.player, this.position, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeekJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.player.playbackState.engine.seekTo(this.position);
        return Unit.INSTANCE;
    }
}
