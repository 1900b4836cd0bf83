/*
 * Coroutine that reports the player's current item to the MediaService2 behind the player's
 * service. It sends state code 2, zero position and duration, the live shuffle and repeat modes,
 * and the autoPlay flag given at creation. It differs from PlayStreamJob only in the state code (2
 * versus 6) and in the ninth argument (3 here, 1 there).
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

public final class PlayJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final boolean autoPlay;

    public PlayJob(Continuation continuation, MusicPlayer musicPlayer, boolean z) {
        super(2, continuation);
        this.player = musicPlayer;
        this.autoPlay = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayJob(continuation, this.player, this.autoPlay);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.playbackModes.isShuffling();
        boolean isRepeatEnabled = this.player.playbackModes.isRepeating();
        // Read when the job runs, so it is the item current at dispatch time, not at launch time.
        PlayableItem playableItem = this.player.currentItem;
        boolean autoPlay = this.autoPlay;

        ((MediaService2) playerService).updatePlaybackState(2, 0L, isShuffleEnabled, isRepeatEnabled, playableItem, autoPlay, 0L, null, 3, false);
        return Unit.INSTANCE;
    }
}
