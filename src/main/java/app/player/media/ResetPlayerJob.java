/*
 * Coroutine that resets the engine held by the player's PlaybackState and returns Unit. ReloadJob
 * launches it on the default dispatcher during a reload. The engine is read when the job runs, so
 * any engine set on the state before dispatch is the one that gets reset.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import engine.PlayerEngine;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ResetPlayerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;

    public ResetPlayerJob(MusicPlayer musicPlayer, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetPlayerJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResetPlayerJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption rethrows here, and the engine is then left untouched.
        ResultKt.throwOnFailure(obj);
        PlayerEngine engine = this.player.playbackState.engine;
        if (engine == null) {
            engine = null;
        }
        engine.reset();
        return Unit.INSTANCE;
    }
}
