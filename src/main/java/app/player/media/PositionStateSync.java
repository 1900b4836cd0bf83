package app.player.media;

/**
 * Works like PlaybackStateSync without the playing flag: it snapshots position, duration and the
 * repeat setting and launches a SeekCommand on the service dispatcher.
 */
public final class PositionStateSync extends hg.h_2 implements og.p_2 {

	public Object L$0;
	public final MusicPlayer player;
	public final boolean resumePlayback;
	public final boolean forcePrepare;

	public PositionStateSync(MusicPlayer player, boolean resumePlayback, boolean forcePrepare, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
		this.resumePlayback = resumePlayback;
		this.forcePrepare = forcePrepare;
	}

	@Override
	public final fg.g_2 create(Object $this$launch, fg.g_2 continuation) {
		PositionStateSync sync = new PositionStateSync(
			player, resumePlayback, forcePrepare, continuation);
		sync.L$0 = $this$launch;
		return sync;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PositionStateSync sync = (PositionStateSync) create(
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
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        boolean isRepeating = musicPlayer.repeatSetting.isEnabled();
        boolean forcePrepare = this.forcePrepare;
        boolean resumePlayback = this.resumePlayback;
        // resumePlayback becomes skipToNext and forcePrepare fills the shuffleEnabled slot, so the
        // seek state is 4 whenever resumePlayback is true.
        zg.D_2.E(scope, PlayerDispatchers.serviceDispatcher, 0, new SeekCommand(resumePlayback, musicPlayer, position, forcePrepare, duration, isRepeating, (fg.g_2) null), 2);
		return ag.w_2.a;
	}
}
