/*
 * Coroutine that reloads the current item. It flags the player as reloading, stops playback and
 * drops any pending item and callback. It then launches an engine reset on the default (IO)
 * dispatcher, loads the current item again, and launches PlayStreamJob on the IO dispatcher with
 * the flag that loadItem returned. Both child jobs are launched into the scope saved by create.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ReloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final MusicPlayer player;

    public ReloadJob(MusicPlayer musicPlayer, Continuation continuation) {
        super(2, continuation);
        this.player = musicPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReloadJob job = new ReloadJob(this.player, continuation);
        job.scope = obj;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReloadJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.scope;
        this.player.setReloading(true);
        this.player.stopPlayback();
        // Both are cleared before loadItem runs, so that call starts with neither set.
        this.player.pendingItem = null;
        this.player.pendingCallback = null;
        CoroutineDispatcher dispatcher = PlayerDispatchers.defaultDispatcher;
        // launch only schedules the reset and returns at once. loadItem below runs without waiting
        // for it.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new ResetPlayerJob(this.player, null));
        boolean autoPlay = this.player.loadItem(this.player.currentItem);
        CoroutineDispatcher secondDispatcher = PlayerDispatchers.ioDispatcher;
        // The autoPlay value for the stream report is loadItem's return value, not a flag stored
        // on this job.
        BuildersKt.launch(scope, secondDispatcher, CoroutineStart.DEFAULT, new PlayStreamJob(null, this.player, autoPlay));
        return Unit.INSTANCE;
    }
}
