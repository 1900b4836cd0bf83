package app.player.media;

import app.playable.PlayableItem;

/**
 * Optionally clears the player, then resyncs the position on the player dispatcher if a playable
 * was loaded.
 */
public final class WrapperUpdateLauncher extends hg.h_2 implements og.p_2 {

	public Object L$0;
	public final MusicPlayer player;
	public final boolean clearOnStop;
	public final boolean allowWrapper;

	public WrapperUpdateLauncher(MusicPlayer player, boolean clearOnStop, boolean allowWrapper, fg.g_2 continuation) {
		super(2, continuation);
		this.player = player;
		this.clearOnStop = clearOnStop;
		this.allowWrapper = allowWrapper;
	}

	@Override
	public final fg.g_2 create(Object scope, fg.g_2 continuation) {
		WrapperUpdateLauncher launcher = new WrapperUpdateLauncher(player, clearOnStop, allowWrapper, continuation);
		launcher.L$0 = scope;
		return launcher;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		WrapperUpdateLauncher launcher = (WrapperUpdateLauncher) create(
			(zg.C_2) p1, (fg.g_2) p2);
		ag.w_2 unit = ag.w_2.a;
		launcher.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ma.j_2.m(o);
        zg.C_2 scope = (zg.C_2) L$0;
        MusicPlayer musicPlayer = player;
        // Playable and prepared state are read before clear(), so they describe the player as it
        // was.
        PlayableItem playable = musicPlayer.currentPlayable;
        int hadPlayable = playable != null ? 1 : 0;
        boolean prepared = musicPlayer.isPrepared(playable);
        if (clearOnStop) {
            musicPlayer.clear();
        }
        // Nothing is launched when there was no playable or when allowWrapper is false.
        if (hadPlayable != 0 && allowWrapper) {
            zg.D_2.E(scope, PlayerDispatchers.playerDispatcher, 0, new PositionSyncLauncher((fg.g_2) null, musicPlayer, prepared), 2);
        }
		return ag.w_2.a;
	}
}
