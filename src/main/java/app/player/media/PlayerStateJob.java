/*
 * Coroutine that takes a snapshot of the player's duration, position and playing and paused flags,
 * plus the engine's own isPlaying. It then launches a PlayerStateUpdate on the IO dispatcher with
 * that snapshot, the wasPlaying flag and the source given at creation. Because the values are read
 * here and the update runs as a separate child, the update works from values captured before it
 * starts. create stores the scope the job runs in, which invokeSuspend needs for that launch.
 */
package app.player.media;

import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.SharedDispatcher;
import engine.PlayerEngine;
import functions.Function2;
import lambdas.SuspendLambda;
import playback.PlaybackState;
import results.ResultKt;
import sources.Source;

public final class PlayerStateJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final MusicPlayer player;
    public final boolean wasPlaying;
    public final Source source;

    public PlayerStateJob(MusicPlayer musicPlayer, boolean z, Source source, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
        this.wasPlaying = z;
        this.source = source;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerStateJob job = new PlayerStateJob(this.player, this.wasPlaying, this.source, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayerStateJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Duration is read through the player, and the other values through the local reference.
        // Both point at the same PlaybackState object.
        long duration = this.player.playbackState.getDuration();
        PlaybackState state = this.player.playbackState;
        long position = state.getPosition();
        boolean playing = state.isPlaying();
        PlayerEngine engine = state.engine;
        if (engine == null) {
            engine = null;
        }
        // Two views of playing are passed on side by side: the PlaybackState's isPlaying and the
        // engine's own.
        boolean isPlaying = engine.isPlaying();
        boolean paused = state.isPaused();

        SharedDispatcher dispatcher = PlayerDispatchers.ioDispatcher;
        // ioDispatcher is the same dispatcher that PlayerDispatchers exposes as defaultDispatcher.
        CoroutineLauncher.launch(scope, dispatcher, 0, new PlayerStateUpdate(this.player, playing, paused, isPlaying, duration, this.wasPlaying, position, this.source, null), 2);
        return Unit.INSTANCE;
    }
}
