/*
 * Takes a snapshot of the tracker's position and duration and the player's repeat setting, then
 * launches a SeekCommand with them on the service dispatcher, in the scope stored by create. It
 * mirrors PlaybackStateSync, except that it skips the playing flag and launches a SeekCommand
 * instead of a PlayModeJob.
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

public final class PositionStateSync extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * create sets this, and invokeSuspend casts it to the scope for the child launch.
	 */
	public Object L$0;
	public final MusicPlayer player;
	public final boolean resumePlayback;
	public final boolean forcePrepare;

	public PositionStateSync(MusicPlayer player, boolean resumePlayback, boolean forcePrepare, Continuation continuation) {
		super(2, continuation);
		this.player = player;
		this.resumePlayback = resumePlayback;
		this.forcePrepare = forcePrepare;
	}

	@Override
	public final Continuation create(Object $this$launch, Continuation continuation) {
		PositionStateSync sync = new PositionStateSync(
			player, resumePlayback, forcePrepare, continuation);
		sync.L$0 = $this$launch;
		return sync;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PositionStateSync sync = (PositionStateSync) create(
			(CoroutineScope) p1, (Continuation) p2);
		Unit unit = Unit.INSTANCE;
		sync.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ResultKt.throwOnFailure(o);
        CoroutineScope scope = (CoroutineScope) L$0;
        MusicPlayer musicPlayer = player;
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        boolean isRepeating = musicPlayer.repeatSetting.isEnabled();
        boolean forcePrepare = this.forcePrepare;
        boolean resumePlayback = this.resumePlayback;
        // resumePlayback goes to skipToNext and forcePrepare to shuffleEnabled. So when
        // resumePlayback is true, SeekCommand sends mode 4 and a true final flag, ignoring the
        // repeat setting read here.
        BuildersKt.launch(scope, PlayerDispatchers.serviceDispatcher, CoroutineStart.DEFAULT, new SeekCommand(resumePlayback, musicPlayer, position, forcePrepare, duration, isRepeating, (Continuation) null));
		return Unit.INSTANCE;
	}
}
