package app.player.media;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

/**
 * Forwards a caller-chosen state and the captured position, duration, shuffle and repeat values to
 * the media service. Only the modes and the current playable are read at run time.
 */
public final class PositionCommand extends hg.h_2 implements og.p_2 {

	public final MusicPlayer player;
	public final int mode;
	public final long position;
	public final boolean shuffle;
	public final long duration;
	public final boolean repeat;

	public PositionCommand(MusicPlayer player, int mode, long position, boolean shuffle, long duration, boolean repeat, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
		this.mode = mode;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
		this.repeat = repeat;
	}

	@Override
	public final fg.g_2 create(Object o, fg.g_2 continuation) {
		return new PositionCommand(player, mode, position, shuffle, duration, repeat, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PositionCommand command = (PositionCommand) create(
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
        long duration = this.duration;
        boolean repeat = this.repeat;
        // mode is passed through as given, so its meaning is set by the caller. The ninth argument
        // is always 1.
        service.updatePlaybackState(mode, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, repeat);
		return ag.w_2.a;
	}
}
