/*
 * Runs after a playable has been prepared. When notifyCompletion is set, it records the resolved
 * entity in the recents store and trims that list. It also stores a WrappedPlayable's id through
 * MessageUtils under the rating state's context, then calls MusicPlayer.onPlayablePrepared.
 * Whatever the flag, it then reads the player session's playable and wrapper, logs them, and marks
 * the session's prepared state, creating a future where none exists yet. The session's playable is
 * read separately and need not be the one captured here.
 */
package app.player.media;

import app.collections.ListUtils;
import app.data.DataSession;
import app.entities.EntityResolver;
import app.hosts.AdsHostProvider;
import app.messaging.MessageUtils;
import app.playable.DirectPlayable;
import app.playable.PlayableEntity;
import app.playable.PlayableItem;
import app.playable.PlayerWrapperItem;
import app.playable.WrappedPlayable;
import app.privacy.AdsHost;
import app.rating.RatingState;
import app.recents.EntityType;
import app.recents.RecentEntry;
import app.recents.RecentsStore;
import app.downloader.PlayerSession;
import app.storage.SessionStore;
import java.util.ArrayList;
import java.util.Collections;

public final class PlayableWrapperPreparer extends hg.h_2 implements og.p_2 {

	public final boolean notifyCompletion;
	public final MusicPlayer player;
	public final PlayableItem playable;

	public PlayableWrapperPreparer(PlayableItem playable, fg.g_2 continuation,
							MusicPlayer player, boolean notifyCompletion) {
		super(2, continuation);
		this.notifyCompletion = notifyCompletion;
		this.player = player;
		this.playable = playable;
	}

	@Override
	public final fg.g_2 create(Object obj, fg.g_2 continuation) {
		MusicPlayer musicPlayer = player;
		return new PlayableWrapperPreparer(playable, continuation, musicPlayer, notifyCompletion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		PlayableWrapperPreparer preparer = (PlayableWrapperPreparer) create(
			(zg.C_2) obj, (fg.g_2) obj2);
		ag.w_2 unit = ag.w_2.a;
		preparer.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		ArrayList list;
		ma.j_2.m(o);
        boolean isCompleted = notifyCompletion;
        MusicPlayer musicPlayer = player;
        if (isCompleted) {
            EntityResolver entityResolver = musicPlayer.entityResolver;
            PlayableItem playable = this.playable;
            PlayableEntity resolved = entityResolver.resolve(playable);
            if (resolved != null) {
                AdsHost adsHost = AdsHost.INSTANCE;
                adsHost = AdsHostProvider.get();
                DataSession targetStore = SessionStore.getSession();
                // The recents timestamp is in whole seconds, so for example 12345 ms becomes 12.
                long currentTime = System.currentTimeMillis() / 1000L;
                // Category 2 is used here and again for listing and removal below, so all three
                // calls work on the same list.
                RecentsStore.add(adsHost, targetStore, resolved, 2, currentTime, 0);
                EntityType entityType = resolved.getSelectedEntityType();
                // Only entries of the entity's selected type are listed, so the trim counts that
                // type alone.
                list = RecentsStore.list(targetStore, 2, Collections.singletonList(entityType));
                // Trim the list once it holds more than nine entries
                if (list.size() > 9) {
                    // One entry is removed per run, picked by ListUtils.fromEnd(1, list), so a
                    // list of 10 drops back to 9, but a list of 12 would only drop to 11.
                    RecentsStore.remove(adsHost, targetStore, ((RecentEntry) ListUtils.fromEnd(1, list)).entity.getObjectId(), entityType, 2);
                }
            }
            RatingState ratingState = musicPlayer.ratingState;
            // This check uses the captured playable; the session's playable is read further down.
            if (playable instanceof WrappedPlayable) {
                long viewId = ((WrappedPlayable) playable).getId();
                MessageUtils.putLong(ratingState.context, 2132018163, viewId);
            }
            // This runs whenever notifyCompletion is set, after the recents and rating steps, even
            // when the entity did not resolve.
            MusicPlayer.onPlayablePrepared(musicPlayer, playable);
        }
        PlayerSession playerSession = musicPlayer.session;
        Eh.b_2 logSink = Eh.d_2.a;
        // Both values are read for the log line before the null checks, so a missing one is logged
        // as "null".
        PlayableItem existingPlayable = (PlayableItem) playerSession.playable;
        PlayerWrapperItem existingWrapper = (PlayerWrapperItem) playerSession.wrapper;
        logSink.a("wrapper prepared - playable=" + existingPlayable + "  wrapper=" + existingWrapper);
        PlayableItem playable = (PlayableItem) playerSession.playable;
        if (playable != null) {
            PlayerWrapperItem wrapper = (PlayerWrapperItem) playerSession.wrapper;
            if (wrapper != null) {
                // For a WrappedPlayable the prepared flag and future live on the wrapper. For a
                // DirectPlayable only the future is set, on the playable itself. Neither branch
                // runs unless the session also holds a wrapper.
                if (playable instanceof WrappedPlayable) {
                    wrapper.prepared = true;
                    // An existing future is kept; a new one is made only when the field is null.
                    if (wrapper.preparedFuture == null) {
                        wrapper.preparedFuture = com.google.common.util.concurrent.d_2.j();
                    }
                } else if (playable instanceof DirectPlayable) {
                    if (playable.preparedFuture == null) {
                        playable.preparedFuture = com.google.common.util.concurrent.d_2.j();
                    }
                }
            }
        }
		return ag.w_2.a;
	}
}
