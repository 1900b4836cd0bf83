/*
 * Optionally clears the player, then, if a current item existed before that, starts a
 * PositionSyncLauncher on the player dispatcher. The item and its prepared state are read before
 * clear() runs, so clearing does not change whether the follow-up launch happens or what it
 * receives.
 */
package app.player.media;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.playable.PlayableItem;

public final class WrapperUpdateLauncher extends SuspendLambda implements Function2<Object, Object, Object> {

	public Object L$0;
	public final MusicPlayer player;
	public final boolean clearOnStop;
	public final boolean allowWrapper;

	public WrapperUpdateLauncher(MusicPlayer player, boolean clearOnStop, boolean allowWrapper, Continuation continuation) {
		super(2, continuation);
		this.player = player;
		this.clearOnStop = clearOnStop;
		this.allowWrapper = allowWrapper;
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		WrapperUpdateLauncher launcher = new WrapperUpdateLauncher(player, clearOnStop, allowWrapper, continuation);
		launcher.L$0 = scope;
		return launcher;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		WrapperUpdateLauncher launcher = (WrapperUpdateLauncher) create(
			(CoroutineScope) p1, (Continuation) p2);
		Unit unit = Unit.INSTANCE;
		launcher.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ResultKt.throwOnFailure(o);
        CoroutineScope scope = (CoroutineScope) L$0;
        MusicPlayer musicPlayer = player;
        PlayableItem playable = musicPlayer.currentItem;
        // This is captured as 1 or 0 before clearing, so a cleared player still triggers the sync
        // if an item was present.
        int hadPlayable = playable != null ? 1 : 0;
        // This is evaluated before clear() and passed on as the launcher's isActive.
        boolean prepared = musicPlayer.isPrepared(playable);
        if (clearOnStop) {
            musicPlayer.clear();
        }
        // Both conditions must hold; with no current item, or with allowWrapper false, nothing is
        // launched.
        if (hadPlayable != 0 && allowWrapper) {
            // This launch uses playerDispatcher, while the launcher then dispatches its own
            // command on serviceDispatcher.
            BuildersKt.launch(scope, PlayerDispatchers.playerDispatcher, CoroutineStart.DEFAULT, new PositionSyncLauncher((Continuation) null, musicPlayer, prepared));
        }
		return Unit.INSTANCE;
	}
}
