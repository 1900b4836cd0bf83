/*
 * Coroutine that sets the engine's volume back to 1.0 and, when created with resume true, starts
 * the engine playing. FocusGainedJob launches it with the resume flag read from FocusState,
 * undoing the 0.2 volume that FocusLostJob may have set.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import engine.PlayerEngine;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class VolumeRestoreJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final boolean resume;

    public VolumeRestoreJob(Continuation continuation, MusicPlayer musicPlayer, boolean z) {
        super(2, continuation);
        this.player = musicPlayer;
        this.resume = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VolumeRestoreJob(continuation, this.player, this.resume);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((VolumeRestoreJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerEngine engine = this.player.playbackState.engine;
        if (engine == null) {
            engine = null;
        }
        engine.setVolume(1.0f);
        // Volume is restored before play, so playback restarts at full level. With resume false,
        // only the volume changes.
        if (this.resume) {
            // The engine is fetched from the state again rather than reused, so play goes to
            // whatever engine the state holds at this point.
            PlayerEngine engine2 = this.player.playbackState.engine;
            if (engine2 == null) {
                engine2 = null;
            }
            engine2.play();
        }
        return Unit.INSTANCE;
    }
}
