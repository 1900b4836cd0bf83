/*
 * Coroutine run when audio focus comes back. It reads and clears the stored resume flag, marks the
 * player as changing focus and sets the recorded focus type to 0. It then launches
 * VolumeRestoreJob on the default dispatcher with the old flag, and restarts playback directly if
 * that flag was set and an item is loaded. create keeps the launching scope, which invokeSuspend
 * needs to start the child job.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import focus.FocusState;
import kotlin.jvm.functions.Function2;
import app.playable.PlayableItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.ResultKt;

public final class FocusGainedJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. The volume-restore child is launched into this scope.
     */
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

        FirebaseCrashlytics.getInstance().log("onFocusGained check wasPlaying=" + this.focus.resumeOnFocus);

        // The flag is read and then cleared, so a second focus gain without a focus loss in
        // between finds false and does not resume again.
        boolean wasPlaying = this.focus.resumeOnFocus;
        this.focus.resumeOnFocus = false;

        MusicPlayer musicPlayer = this.player;
        musicPlayer.focusChanging = true;

        this.focus.focusType = 0;

        CoroutineDispatcher dispatcher = PlayerDispatchers.defaultDispatcher;
        // defaultDispatcher is the IO dispatcher in PlayerDispatchers. launch returns at once, so
        // the volume restore is not awaited before the startPlayback check below.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new VolumeRestoreJob(null, this.player, wasPlaying));

        PlayableItem currentItem = this.player.currentItem;
        // Both conditions are needed: with no current item nothing is restarted, even if focus was
        // lost during playback.
        if (wasPlaying && currentItem != null) {
            this.player.startPlayback();
        }
        return Unit.INSTANCE;
    }
}
