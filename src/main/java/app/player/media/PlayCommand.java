package app.player.media;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

/**
 * Pushes a fixed playback state to the media service: state 1, with position and duration both
 * zero.
 */
public final class PlayCommand extends hg.h_2 implements og.p_2 {

	public final MusicPlayer player;

	public PlayCommand(MusicPlayer player, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
	}

	@Override
	public final fg.g_2 create(Object $this$launch, fg.g_2 continuation) {
		return new PlayCommand(player, continuation);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PlayCommand command = (PlayCommand) create(
			(zg.C_2) p1, (fg.g_2) p2);
		ag.w_2 unit = ag.w_2.a;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ma.j_2.m(o);
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        // The playable is read from the player when this runs, so a change made before dispatch is
        // reflected.
        PlayableItem playable = musicPlayer.currentPlayable;
        ((MediaService2) playerService).updatePlaybackState(1, 0L, isShuffling, isRepeating, playable, false, 0L, null, 1, false);
		return ag.w_2.a;
	}
}
