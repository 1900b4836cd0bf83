/*
 * Coroutine that reports position, duration and a state code derived from the playing and paused
 * flags to the MediaService2 behind the player's service. The current item and the live shuffle
 * and repeat modes go with them. All seven constructor values are fixed at creation and copied by
 * create into each new instance.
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

public final class PlayModeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean playing;
    public final boolean paused;
    public final MusicPlayer player;
    public final long position;
    public final boolean shuffle;
    public final long duration;
    public final boolean forceReload;

    public PlayModeJob(boolean z, boolean z2, MusicPlayer musicPlayer, long j, boolean z3, long j2, boolean z4, Continuation continuation) {
        super(2, continuation);
        this.playing = z;
        this.paused = z2;
        this.player = musicPlayer;
        this.position = j;
        this.shuffle = z3;
        this.duration = j2;
        this.forceReload = z4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayModeJob(this.playing, this.paused, this.player, this.position, this.shuffle, this.duration, this.forceReload, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PlayModeJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Playing takes priority: playing=true gives 3 whatever paused is, playing=false with
        // paused=true gives 4, and both false gives 5.
        int playMode = this.playing ? 3 : this.paused ? 4 : 5;

        PlayerService playerService = this.player.service;
        boolean isShuffleEnabled = this.player.playbackModes.isShuffling();
        boolean isRepeatEnabled = this.player.playbackModes.isRepeating();
        PlayableItem playableItem = this.player.currentItem;
        long position = this.position;
        // The stored shuffle flag goes in the sixth slot, where PlayJob and PlayStreamJob pass
        // autoPlay. The live shuffle mode read above goes in the third slot.
        boolean shuffle = this.shuffle;
        long duration = this.duration;
        // A paused report always sets the last argument, so paused=true with forceReload=false
        // still sends true.
        boolean forceReload = this.paused || this.forceReload;

        ((MediaService2) playerService).updatePlaybackState(playMode, position, isShuffleEnabled, isRepeatEnabled, playableItem, shuffle, duration, null, 1, forceReload);
        return Unit.INSTANCE;
    }
}
