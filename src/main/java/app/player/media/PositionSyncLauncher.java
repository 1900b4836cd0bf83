/*
 * Reads the tracker's current position and duration and launches a PlayFromPositionCommand with
 * them on the service dispatcher. WrapperUpdateLauncher starts it and passes whether the current
 * item was prepared as isActive, which becomes the command's shuffle argument.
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

public final class PositionSyncLauncher extends SuspendLambda implements Function2<Object, Object, Object> {

	public Object L$0;
	public final MusicPlayer player;
	/**
	 * This is passed on unchanged and ends up as the boolean right after the item in the state
	 * update.
	 */
	public final boolean isActive;

	public PositionSyncLauncher(Continuation continuation, MusicPlayer player, boolean isActive) {
		super(2, continuation);
		this.player = player;
		this.isActive = isActive;
	}

	@Override
	public final Continuation create(Object scope, Continuation continuation) {
		PositionSyncLauncher launcher = new PositionSyncLauncher(continuation, player, isActive);
		launcher.L$0 = scope;
		return launcher;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PositionSyncLauncher launcher = (PositionSyncLauncher) create(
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
        // Both values are read here, in the launching body, before the child command is
        // dispatched.
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        BuildersKt.launch(scope, PlayerDispatchers.serviceDispatcher, CoroutineStart.DEFAULT, new PlayFromPositionCommand(player, position, isActive, duration, (Continuation) null));
		return Unit.INSTANCE;
	}
}
