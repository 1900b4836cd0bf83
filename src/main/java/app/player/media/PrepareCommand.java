package app.player.media;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

/**
 * Reports state 2 to the media service for the playable passed in, rather than the player's
 * current one.
 */
public final class PrepareCommand extends hg.h_2 implements og.p_2 {

	public final MusicPlayer player;
	public final PlayableItem playable;
	public final boolean autoPlay;

	public PrepareCommand(PlayableItem playable, fg.g_2 continuation, MusicPlayer player, boolean autoPlay) {
		super(2, continuation);
		this.player = player;
		this.playable = playable;
		this.autoPlay = autoPlay;
	}

	@Override
	public final fg.g_2 create(Object obj, fg.g_2 continuation) {
		return new PrepareCommand(playable, continuation, player, autoPlay);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		PrepareCommand command = (PrepareCommand) create(
			(zg.C_2) obj, (fg.g_2) obj2);
		ag.w_2 unit = ag.w_2.a;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ma.j_2.m(obj);
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        // The position and duration sent stay zero, and autoPlay fills the sixth argument.
        PlayableItem playable = this.playable;
        boolean autoPlay = this.autoPlay;
        ((MediaService2) playerService).updatePlaybackState(2, 0L, isShuffling, isRepeating, playable, autoPlay, 0L, null, 2, false);
		return ag.w_2.a;
	}
}
