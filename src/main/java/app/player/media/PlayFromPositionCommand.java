package app.player.media;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

/**
 * Reports state 1 at a captured position and duration, with the last argument always true.
 */
public final class PlayFromPositionCommand extends hg.h_2 implements og.p_2 {

	public final MusicPlayer player;
	public final long position;
	public final boolean shuffle;
	public final long duration;

	public PlayFromPositionCommand(MusicPlayer player, long position, boolean shuffle, long duration, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
	}

	@Override
	public final fg.g_2 create(Object obj, fg.g_2 continuation) {
		return new PlayFromPositionCommand(player, position, shuffle, duration, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PlayFromPositionCommand command = (PlayFromPositionCommand) create(
			(zg.C_2) o, (fg.g_2) o2);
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
        PlayableItem playable = musicPlayer.currentPlayable;
        MediaService2 service = (MediaService2) playerService;
        long position = this.position;
        boolean shuffle = this.shuffle;
        // The shuffle slot receives whatever the caller captured. PositionSyncLauncher fills it
        // with its isActive flag.
        long duration = this.duration;
        service.updatePlaybackState(1, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, true);
		return ag.w_2.a;
	}
}
