/*
 * Reports the start of a playable to the service with mode 4 for the first start and 5 otherwise.
 * Only on the first start does it then send a local broadcast. The broadcast is sent only after
 * the state-update call has returned, so the update always comes first.
 */
package app.player.media;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import broadcasts.LocalBroadcasts;
import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

public final class PlayStartCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final boolean isFirst;
	public final MusicPlayer player;
	public final long position;
	public final boolean shuffle;
	public final long duration;

	public PlayStartCommand(boolean isFirst, MusicPlayer player, long position, boolean shuffle, long duration, Continuation continuation) {
		super(2, continuation);
		this.isFirst = isFirst;
		this.player = player;
		this.position = position;
		this.shuffle = shuffle;
		this.duration = duration;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new PlayStartCommand(isFirst, player, position, shuffle, duration, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		PlayStartCommand command = (PlayStartCommand) create(
			(CoroutineScope) o, (Continuation) o2);
		Unit unit = Unit.INSTANCE;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
        boolean first = isFirst;
        // isFirst true gives mode 4 and false gives 5; SeekCommand maps skipToNext the same way.
        int seekMode = first ? 4 : 5;
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        PlayableItem playable = musicPlayer.currentItem;
        // The final argument comes from the player's repeatSetting, not from the repeat flag in
        // PlaybackModes that fills the earlier slot.
        boolean repeat = musicPlayer.repeatSetting.isEnabled();
        ((MediaService2) playerService).updatePlaybackState(seekMode, position, isShuffling, isRepeating, playable, shuffle, duration, null, 1, repeat);
        // The broadcast uses the service instance as its context, cast the same way as for the
        // update.
        if (first) {
            MediaService2 service = (MediaService2) musicPlayer.service;
            String action = "com.garlano.mytuner.events.PLAYABLE_START_SUCCESS";
            LocalBroadcasts.sendBroadcast(service, action);
        }
		return Unit.INSTANCE;
	}
}
