package app.player.media;

/**
 * Snapshots the player's tracker and repeat setting, then hands them to a PlayModeJob on the
 * service dispatcher.
 */
public final class PlaybackStateSync extends hg.h_2 implements og.p_2 {

	public Object L$0;
	public final MusicPlayer player;
	public final boolean resumePlayback;
	public final boolean forcePrepare;

	public PlaybackStateSync(MusicPlayer player, boolean resumePlayback, boolean forcePrepare, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
		this.resumePlayback = resumePlayback;
		this.forcePrepare = forcePrepare;
	}

	@Override
	public final fg.g_2 create(Object $this$launch, fg.g_2 continuation) {
		PlaybackStateSync sync = new PlaybackStateSync(
			player, resumePlayback, forcePrepare, continuation);
		// invokeSuspend reads the scope back from L$0, so an instance not built through create has
		// no scope to launch in.
		sync.L$0 = $this$launch;
		return sync;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PlaybackStateSync sync = (PlaybackStateSync) create(
			(zg.C_2) p1, (fg.g_2) p2);
		ag.w_2 unit = ag.w_2.a;
		sync.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ma.j_2.m(o);
        zg.C_2 scope = (zg.C_2) L$0;
        MusicPlayer musicPlayer = player;
        // These values are read when this runs, not when it was created.
        boolean isPlaying = musicPlayer.tracker.isPlaying();
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        boolean isRepeating = musicPlayer.repeatSetting.isEnabled();
        boolean forcePrepare = this.forcePrepare;
        boolean resumePlayback = this.resumePlayback;
        zg.D_2.E(scope, PlayerDispatchers.serviceDispatcher, 0, new PlayModeJob(resumePlayback, isPlaying, musicPlayer, position, forcePrepare, duration, isRepeating, (fg.g_2) null), 2);
		return ag.w_2.a;
	}
}
