/*
 * Takes a snapshot of the player's tracker (playing flag, position, duration) and its repeat
 * setting. It then launches a PlayModeJob on the service dispatcher in the scope it was started
 * in, passing on its own two flags. create stores that scope in L$0, which invokeSuspend needs for
 * the child launch, so the instance has to come from create rather than from the constructor
 * alone.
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

public final class PlaybackStateSync extends SuspendLambda implements Function2<Object, Object, Object> {

	/**
	 * This holds the CoroutineScope given to create and stays null on an instance made only by the
	 * constructor.
	 */
	public Object L$0;
	public final MusicPlayer player;
	public final boolean resumePlayback;
	public final boolean forcePrepare;

	public PlaybackStateSync(MusicPlayer player, boolean resumePlayback, boolean forcePrepare, Continuation continuation) {
		super(2, continuation);
		this.player = player;
		this.resumePlayback = resumePlayback;
		this.forcePrepare = forcePrepare;
	}

	@Override
	public final Continuation create(Object $this$launch, Continuation continuation) {
		PlaybackStateSync sync = new PlaybackStateSync(
			player, resumePlayback, forcePrepare, continuation);
		sync.L$0 = $this$launch;
		return sync;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		PlaybackStateSync sync = (PlaybackStateSync) create(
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
        // These values are read before the child job is dispatched, so the job gets them as they
        // were at this moment.
        boolean isPlaying = musicPlayer.tracker.isPlaying();
        long position = musicPlayer.tracker.getPosition();
        long duration = musicPlayer.tracker.getDuration();
        boolean isRepeating = musicPlayer.repeatSetting.isEnabled();
        boolean forcePrepare = this.forcePrepare;
        boolean resumePlayback = this.resumePlayback;
        // The child is launched, not awaited, so this body returns before the job runs.
        BuildersKt.launch(scope, PlayerDispatchers.serviceDispatcher, CoroutineStart.DEFAULT, new PlayModeJob(resumePlayback, isPlaying, musicPlayer, position, forcePrepare, duration, isRepeating, (Continuation) null));
		return Unit.INSTANCE;
	}
}
