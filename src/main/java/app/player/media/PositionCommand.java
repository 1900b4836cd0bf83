/*
 * Forwards a fully specified playback-state update. The mode, position, flag, duration and final
 * flag all come from the constructor, while shuffle, repeat and the current item are read from the
 * player when it runs. Unlike the other command bodies here, the caller chooses the mode and the
 * final flag instead of them being fixed in code.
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

public final class PositionCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final MusicPlayer player;
	/**
	 * The mode is passed straight through as the first argument, with no range check here.
	 */
	public final int mode;
	public final long position;
	public final boolean shuffle;
	public final long duration;
	public final boolean repeat;

	public PositionCommand(MusicPlayer player, int mode, long position, boolean shuffle, long duration, boolean repeat, Continuation continuation) {
		super(2, continuation);
		this.player = player;
		this.mode = mode;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
		this.repeat = repeat;
	}

	@Override
	public final Continuation create(Object o, Continuation continuation) {
		return new PositionCommand(player, mode, position, shuffle, duration, repeat, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PositionCommand command = (PositionCommand) create(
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
        boolean repeat = this.repeat;
        // Every argument not read from the player is the captured snapshot. The 1 before the final
        // flag matches PlayCommand and SeekCommand, while PrepareCommand sends 2.
        service.updatePlaybackState(mode, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, repeat);
		return Unit.INSTANCE;
	}
}
