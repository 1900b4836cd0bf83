package app.player.media;

import com.garlano.ituner.media.service2.MediaService2;
import continuations.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import items.PlayableItem;
import lambdas.SuspendLambda;
import results.ResultKt;

/**
 * Asks the service to play the player's current item. Shuffle and repeat come from the settings as
 * they are when the job runs, not when it was created.
 */
public final class PlayJob extends SuspendLambda implements Function2 {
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
        // The service must be a MediaService2 because of the cast below. The two 0L values, the
        // null and the 3 are the same on every call.
        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.settings.isShuffleEnabled();
        boolean isRepeatEnabled = this.player.settings.isRepeatEnabled();
        PlayableItem playableItem = this.player.currentItem;
        boolean autoPlay = this.autoPlay;

        ((MediaService2) playerService).playWithOptions(2, 0L, isShuffleEnabled, isRepeatEnabled, playableItem, autoPlay, 0L, null, 3, false);
        return Unit.INSTANCE;
    }
}
