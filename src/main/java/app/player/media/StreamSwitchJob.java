/*
 * Coroutine that asks the player's queue to select a given item with an autoPlay flag, both fixed
 * at construction. create copies the item, player and flag into a fresh instance for each new
 * continuation. The selection happens when the job runs, on whichever dispatcher it is launched
 * with.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.playable.PlayableItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class StreamSwitchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final PlayableItem station;
    public final boolean autoPlay;

    public StreamSwitchJob(PlayableItem playableItem, Continuation continuation, MusicPlayer musicPlayer, boolean z) {
        super(2, continuation);
        this.player = musicPlayer;
        this.station = playableItem;
        this.autoPlay = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StreamSwitchJob(this.station, continuation, this.player, this.autoPlay);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StreamSwitchJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayableItem playableItem = this.station;
        // The item is passed as stored with no comparison to the current item, so selecting the
        // item that is already current still calls select.
        this.player.queue.select(playableItem, this.autoPlay);
        return Unit.INSTANCE;
    }
}
