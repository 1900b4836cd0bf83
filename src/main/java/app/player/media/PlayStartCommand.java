package app.player.media;

import app.events.Broadcasts;
import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

/**
 * Publishes the playback state at a captured position. isFirst selects state 4 and also triggers a
 * start broadcast after the update.
 */
public final class PlayStartCommand extends hg.h_2 implements og.p_2 {

	public final boolean isFirst;
	public final MusicPlayer player;
	public final long position;
	public final boolean shuffle;
	public final long duration;

	public PlayStartCommand(boolean isFirst, MusicPlayer player, long position, boolean shuffle, long duration, fg.g_2 continuation) {
		super(2, continuation);
		this.isFirst = isFirst;
		this.player = player;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
	}

	@Override
	public final fg.g_2 create(Object obj, fg.g_2 continuation) {
		return new PlayStartCommand(isFirst, player, position, shuffle, duration, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PlayStartCommand command = (PlayStartCommand) create(
			(zg.C_2) o, (fg.g_2) o2);
		ag.w_2 unit = ag.w_2.a;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ma.j_2.m(obj);
        boolean first = isFirst;
        int seekMode = first ? 4 : 5;
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        PlayableItem playable = musicPlayer.currentPlayable;
        // The repeat flag comes from the repeat setting at run time, not from a constructor
        // argument.
        boolean repeat = musicPlayer.repeatSetting.isEnabled();
        ((MediaService2) playerService).updatePlaybackState(seekMode, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, repeat);
        // The broadcast is sent only after updatePlaybackState returns, and only for the first
        // start.
        if (first) {
            MediaService2 service = (MediaService2) musicPlayer.service;
            String action = "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS";
            Broadcasts.send(service, action);
        }
		return ag.w_2.a;
	}
}
