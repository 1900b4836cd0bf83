/*
 * Reports a seek or restart. skipToNext picks mode 4 or 5 and also forces the final flag, while
 * position, duration and the other flag come from the constructor. PositionStateSync builds it
 * from a tracker snapshot.
 */
package app.player.media;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.playable.PlayableItem;
import app.queue.PlaybackModes;
import com.garlano.ituner.media.service2.MediaService2;

public final class SeekCommand extends SuspendLambda implements Function2<Object, Object, Object> {

	public final boolean skipToNext;
	public final MusicPlayer player;
	public final long position;
	public final boolean shuffleEnabled;
	public final long duration;
	public final boolean repeatEnabled;

	public SeekCommand(boolean skipToNext, MusicPlayer player, long position, boolean shuffleEnabled, long duration, boolean repeatEnabled, Continuation continuation) {
		super(2, continuation);
		this.skipToNext = skipToNext;
		this.player = player;
		this.position = position;
		this.shuffleEnabled = shuffleEnabled;
		this.duration = duration;
		this.repeatEnabled = repeatEnabled;
	}

	@Override
	public final Continuation create(Object o, Continuation continuation) {
		return new SeekCommand(skipToNext, player, position, shuffleEnabled, duration, repeatEnabled, continuation);
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		SeekCommand command = (SeekCommand) create(
			(CoroutineScope) o, (Continuation) o2);
		Unit unit = Unit.INSTANCE;
		command.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
        boolean shouldSkip = skipToNext;
        // true gives 4 and false gives 5, the same mapping PlayStartCommand uses for isFirst.
        int seekMode = shouldSkip ? 4 : 5;
        MusicPlayer musicPlayer = player;
        PlayerService playerService = musicPlayer.service;
        PlaybackModes modes = musicPlayer.playbackModes;
        boolean isShuffling = modes.isShuffling();
        boolean isRepeating = modes.isRepeating();
        PlayableItem playable = musicPlayer.currentItem;
        boolean repeat;
        // With skipToNext set, the final flag is true whatever repeatEnabled holds; otherwise
        // repeatEnabled is used. For example, skipToNext=false with repeatEnabled=false sends mode
        // 5 and false, while skipToNext=true sends mode 4 and true.
        if (shouldSkip) {
            repeat = true;
        } else {
            repeat = repeatEnabled;
        }
        ((MediaService2) playerService).updatePlaybackState(seekMode, position, isShuffling, isRepeating, playable, shuffleEnabled, duration, null, 1, repeat);
		return Unit.INSTANCE;
	}
}
