/*
 * Resumes playback as a coroutine body: with no current item it does nothing, otherwise it turns
 * the repeat setting off and picks a path by whether the engine is still prepared.
 */
package app.player.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.playable.PlayableItem;
import engine.PlayerEngine;

/**
 * The session's play: resumes a paused stream, or plays the current item again when its stream was stopped.
 */
public final class ResumeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;

    public ResumeJob(MusicPlayer musicPlayer, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResumeJob(this.player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResumeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayableItem item = this.player.currentItem;
        if (item == null) {
            return Unit.INSTANCE;
        }
        this.player.repeatSetting.setEnabled(false);
        PlayerEngine engine = this.player.playbackState.engine;
        // A prepared engine still holds its stream, so play resumes it in place and startPlayback
        // follows; an unprepared one gets the current item handed to the player's play again, with
        // the other two arguments null.
        if (engine.isPrepared()) {
            engine.play();
            this.player.startPlayback();
        } else {
            this.player.play(item, null, null);
        }
        return Unit.INSTANCE;
    }
}
