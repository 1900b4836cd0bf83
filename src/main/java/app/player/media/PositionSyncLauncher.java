package app.player.media;

/**
 * Reads position and duration when it runs, then hands them to a PlayFromPositionCommand on the
 * service dispatcher.
 */
public final class PositionSyncLauncher extends hg.h_2 implements og.p_2 {

	public Object L$0;
	public final MusicPlayer player;
	public final boolean isActive;

	public PositionSyncLauncher(fg.g_2 continuation, MusicPlayer player, boolean isActive) {
		super(2, continuation);
		this.player = player;
		this.isActive = isActive;
	}

	@Override
	public final fg.g_2 create(Object scope, fg.g_2 continuation) {
		PositionSyncLauncher launcher = new PositionSyncLauncher(continuation, player, isActive);
		launcher.L$0 = scope;
		return launcher;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PositionSyncLauncher launcher = (PositionSyncLauncher) create(
			(zg.C_2) p1, (fg.g_2) p2);
		ag.w_2 unit = ag.w_2.a;
		launcher.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ma.j_2.m(o);
        zg.C_2 scope = (zg.C_2) L$0;
        // isActive is passed in the command's shuffle slot.
        MusicPlayer musicPlayer = player;
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        zg.D_2.E(scope, PlayerDispatchers.serviceDispatcher, 0, new PlayFromPositionCommand(player, position, isActive, duration, (fg.g_2) null), 2);
		return ag.w_2.a;
	}
}
