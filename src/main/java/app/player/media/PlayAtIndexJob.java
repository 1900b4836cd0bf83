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
 * Plays a given station from an index. It is the same call as PlayJob, except the item comes from
 * the job instead of player.currentItem and index replaces the fixed 3.
 */
public final class PlayAtIndexJob extends SuspendLambda implements Function2 {
    public final MusicPlayer player;
    public final PlayableItem station;
    public final boolean autoPlay;
    public final int index;

    public PlayAtIndexJob(MusicPlayer musicPlayer, PlayableItem playableItem, boolean z, int i, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
        this.station = playableItem;
        this.autoPlay = z;
        this.index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayAtIndexJob(this.player, this.station, this.autoPlay, this.index, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayAtIndexJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.settings.isShuffleEnabled();
        boolean isRepeatEnabled = this.player.settings.isRepeatEnabled();
        PlayableItem playableItem = this.station;
        boolean autoPlay = this.autoPlay;
        // index is not range-checked here. The captured value reaches the service unchanged.
        int startAtIndex = this.index;

        ((MediaService2) playerService).playWithOptions(2, 0L, isShuffleEnabled, isRepeatEnabled, playableItem, autoPlay, 0L, null, startAtIndex, false);
        return Unit.INSTANCE;
    }
}
