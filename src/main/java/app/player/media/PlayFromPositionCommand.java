/*
 * Sends a playback-state update carrying a position, a flag and a duration fixed at construction.
 * Shuffle, repeat and the current item are read from the player when it runs. PositionSyncLauncher
 * creates it with the tracker's position and duration. create copies every captured value into a
 * new instance, so each run starts from the same snapshot.
 */
package app.player.media;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

public final class PlayFromPositionCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final MusicPlayer player;
	/**
	 * This is the tracker position at the moment the launcher read it, so playback may have moved
	 * on by the time the update is sent.
	 */
	public final long position;
	public final boolean shuffle;
	public final long duration;

	public PlayFromPositionCommand(MusicPlayer player, long position, boolean shuffle, long duration, Continuation continuation) {
		super(2, continuation);
		this.player = player;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new PlayFromPositionCommand(player, position, shuffle, duration, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PlayFromPositionCommand command = (PlayFromPositionCommand) create(
			(CoroutineScope) o, (Continuation) o2);
		Unit unit = Unit.INSTANCE;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        PlayableItem playable = musicPlayer.currentItem;
        MediaService2 service = (MediaService2) playerService;
        long position = this.position;
        boolean shuffle = this.shuffle;
        long duration = this.duration;
        // This uses the same mode 1 as PlayCommand, but passes the captured position and duration
        // and a final true where PlayCommand passes 0L and false.
        service.updatePlaybackState(1, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, true);
		return Unit.INSTANCE;
	}
}
