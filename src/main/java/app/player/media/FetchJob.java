/*
 * Coroutine body that asks the player's station repository for the station matching a request's
 * id, and returns what that call yields as the coroutine's result. create copies the player and
 * request into a fresh instance bound to the new continuation, and invoke runs that copy at once
 * with Unit as the resumed value.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import playables.StationPlayable;
import kotlin.ResultKt;

public final class FetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final StationPlayable request;

    public FetchJob(MusicPlayer musicPlayer, StationPlayable stationRequest, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
        this.request = stationRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchJob(this.player, this.request, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FetchJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any repository call is
        // made.
        ResultKt.throwOnFailure(obj);
        return this.player.stationRepository.fetchStation(this.request.getId());
    }
}
