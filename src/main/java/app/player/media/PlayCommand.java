/*
 * Sends a playback-state update to the player's service. Shuffle, repeat and the current item are
 * read from the player when this body runs, not when it is built. invoke builds a fresh copy
 * through create and runs invokeSuspend once, synchronously, and nothing in it suspends.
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

public final class PlayCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final MusicPlayer player;

	public PlayCommand(MusicPlayer player, Continuation continuation) {
		super(2, continuation);
		this.player = player;
	}

	@Override
	public final Continuation create(Object $this$launch, Continuation continuation) {
		return new PlayCommand(player, continuation);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PlayCommand command = (PlayCommand) create(
			(CoroutineScope) p1, (Continuation) p2);
		Unit unit = Unit.INSTANCE;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		// This rethrows if the resumed value is a failed Result; the Unit that invoke passes goes
		// straight through.
		ResultKt.throwOnFailure(o);
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        PlayableItem playable = musicPlayer.currentItem;
        ((MediaService2) playerService).updatePlaybackState(1, 0L, isShuffling, isRepeating, playable, false, 0L, null, 1, false);
		return Unit.INSTANCE;
	}
}
