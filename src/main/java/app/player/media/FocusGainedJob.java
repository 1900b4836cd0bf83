package app.player.media;

import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.SharedDispatcher;
import focus.FocusState;
import functions.Function2;
import items.PlayableItem;
import lambdas.SuspendLambda;
import logging.DebugLog;
import results.ResultKt;

/**
 * Handles regained audio focus. It consumes the resume flag, restores volume on the default
 * dispatcher and restarts playback if the player was playing before.
 */
public final class FocusGainedJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final FocusState focus;
    public final MusicPlayer player;

    public FocusGainedJob(FocusState focusState, MusicPlayer musicPlayer, Continuation continuation) {
        super(2, continuation);
        this.focus = focusState;
        this.player = musicPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FocusGainedJob job = new FocusGainedJob(this.focus, this.player, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FocusGainedJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;

        DebugLog.getInstance().log("onFocusGained check wasPlaying=" + this.focus.resumeOnFocus);

        boolean wasPlaying = this.focus.resumeOnFocus;
        // The flag is cleared at once so a second focus gain does not resume again.
        this.focus.resumeOnFocus = false;

        MusicPlayer musicPlayer = this.player;
        // Marks a focus transition. FocusLostJob sets this back to false.
        musicPlayer.focusChanging = true;

        // Zero clears the focus type recorded by FocusLostJob.
        this.focus.focusType = 0;

        SharedDispatcher dispatcher = PlayerDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(scope, dispatcher, 0, new VolumeRestoreJob(null, this.player, wasPlaying), 2);

        PlayableItem currentItem = this.player.currentItem;
        // startPlayback needs a current item. The volume job is launched either way and may call
        // play on the engine even when there is no item.
        if (wasPlaying && currentItem != null) {
            this.player.startPlayback();
        }
        return Unit.INSTANCE;
    }
}
