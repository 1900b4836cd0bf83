/*
 * Coroutine that reports the player's current item to the MediaService2 behind the player's
 * service. It sends state code 6, zero position and duration, the live shuffle and repeat modes,
 * and the autoPlay flag chosen at creation. ReloadJob launches it on the IO dispatcher and passes
 * the value returned by loadItem as that flag.
 */
package app.player.media;

import com.garlano.ituner.media.service2.MediaService2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.playable.PlayableItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class PlayStreamJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final boolean autoPlay;

    public PlayStreamJob(Continuation continuation, MusicPlayer musicPlayer, boolean z) {
        super(2, continuation);
        this.player = musicPlayer;
        this.autoPlay = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayStreamJob(continuation, this.player, this.autoPlay);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayStreamJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.playbackModes.isShuffling();
        boolean isRepeatEnabled = this.player.playbackModes.isRepeating();
        // Read when the job runs rather than captured at creation, so it may differ from the item
        // that was current when the job was launched.
        PlayableItem playableItem = this.player.currentItem;
        boolean autoPlay = this.autoPlay;

        ((MediaService2) playerService).updatePlaybackState(6, 0L, isShuffleEnabled, isRepeatEnabled, playableItem, autoPlay, 0L, null, 1, false);
        return Unit.INSTANCE;
    }
}
