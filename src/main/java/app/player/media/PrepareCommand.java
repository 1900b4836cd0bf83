/*
 * Reports a playable being prepared by sending mode 2, with the playable given to the constructor
 * rather than the player's current item. Position and duration are sent as zero, along with the
 * autoPlay flag. Shuffle and repeat are still read from the player's PlaybackModes when it runs.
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

public final class PrepareCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final MusicPlayer player;
	public final PlayableItem playable;
	/**
	 * This goes in the boolean slot right after the item, the same slot the other commands fill
	 * with their shuffle field.
	 */
	public final boolean autoPlay;

	public PrepareCommand(PlayableItem playable, Continuation continuation, MusicPlayer player, boolean autoPlay) {
		super(2, continuation);
		this.player = player;
		this.playable = playable;
		this.autoPlay = autoPlay;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new PrepareCommand(playable, continuation, player, autoPlay);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		PrepareCommand command = (PrepareCommand) create(
			(CoroutineScope) obj, (Continuation) obj2);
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
        PlayableItem playable = this.playable;
        boolean autoPlay = this.autoPlay;
        ((MediaService2) playerService).updatePlaybackState(2, 0L, isShuffling, isRepeating, playable, autoPlay, 0L, null, 2, false);
		return Unit.INSTANCE;
	}
}
