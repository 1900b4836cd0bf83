/*
 * Coroutine that sends a playback-state update for a given item and start index to the
 * MediaService2 behind the player's service. The shuffle and repeat modes are read from the player
 * when the job runs, not when it is created. They are passed along with the stored item, autoPlay
 * flag and index. The state code 2 and the zero position and duration are fixed.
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

public final class PlayAtIndexJob extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The cast below assumes the service is a MediaService2. Any other PlayerService throws
        // ClassCastException at that point.
        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.playbackModes.isShuffling();
        boolean isRepeatEnabled = this.player.playbackModes.isRepeating();
        PlayableItem playableItem = this.station;
        boolean autoPlay = this.autoPlay;
        int startAtIndex = this.index;

        ((MediaService2) playerService).updatePlaybackState(2, 0L, isShuffleEnabled, isRepeatEnabled, playableItem, autoPlay, 0L, null, startAtIndex, false);
        return Unit.INSTANCE;
    }
}
