/*
 * Coroutine run when audio focus is lost with a given focus type. It acts only if the shared
 * PlaybackState reports playing. In that case it records the type in FocusState and, depending on
 * FocusTypes.classify, either clears the metadata flag and pauses the engine (classes 0 and 1) or
 * lowers the volume to 0.2 (class 2). It then sets resumeOnFocus for FocusGainedJob and stops
 * playback. Every run that completes clears the player's focusChanging flag, which FocusGainedJob
 * sets.
 */
package app.player.media;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import engine.PlayerEngine;
import enumutil.FocusTypes;
import focus.FocusState;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import playback.PlaybackState;
import kotlin.ResultKt;

public final class FocusLostJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int focusType;
    public final MusicPlayer player;
    public final FocusState focus;

    public FocusLostJob(int i, MusicPlayer musicPlayer, FocusState focusState, Continuation continuation) {
        super(2, continuation);
        this.focusType = i;
        this.player = musicPlayer;
        this.focus = focusState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FocusLostJob(this.focusType, this.player, this.focus, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FocusLostJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FirebaseCrashlytics debugLog = FirebaseCrashlytics.getInstance();
        boolean isPlaying = this.player.playbackState.isPlaying();
        debugLog.log("onFocusLost " + FocusTypes.name(this.focusType) + "    check isPlaying=" + isPlaying);

        PlaybackState state = this.player.playbackState;
        // Read once, so the recording branch and the later stopPlayback call act on the same
        // answer rather than asking the state again after the engine was paused.
        boolean playingBeforeLost = state.isPlaying();

        if (playingBeforeLost) {
            this.focus.focusType = this.focusType;
            int typeClass = FocusTypes.classify(this.focusType);
            // Any other class leaves the engine untouched but still sets the resume flag below.
            if (typeClass == 0 || typeClass == 1) {
                FirebaseCrashlytics.getInstance().log("setting acceptMetadata false (ON FOCUS LOST)");
                // The atomic flag is cleared before the pause. This job never sets it back.
                this.player.acceptMetadata.set(false);

                PlayerEngine engine = state.engine;
                if (engine == null) {
                    engine = null;
                }
                engine.pause();
            } else if (typeClass == 2) {
                PlayerEngine engine = state.engine;
                if (engine == null) {
                    engine = null;
                }
                engine.setVolume(0.2f);
            }
            // Set for every focus type once playback was running. FocusGainedJob reads this flag
            // to decide whether to resume and to pass it to VolumeRestoreJob.
            this.focus.resumeOnFocus = true;
        }

        if (playingBeforeLost) {
            this.player.stopPlayback();
        }

        // Cleared whether or not playback was running, ending the focus change that FocusGainedJob
        // marks by setting this flag.
        this.player.focusChanging = false;
        return Unit.INSTANCE;
    }
}
