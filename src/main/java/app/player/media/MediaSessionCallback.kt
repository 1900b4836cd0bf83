/*
 * Turns media session transport controls into player actions for MediaService2. Most handlers read
 * service.player and do nothing when it is null; otherwise they launch a job on the player or call
 * play directly. The alarm command picks a station from preferences and the station repository.
 * Play-from-media-id derives a play source from the last node the browser loaded. Skip-previous
 * moves the queue position under the queue's lock.
 */
package app.player.media

import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import com.garlano.ituner.media.service2.MediaService2
import com.tordato.countryradios.R
import appcomponent.AppComponentHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import models.Radio as Station
import playables.PlayableParser
import playables.StationPlayable
import settings.PreferenceUtils
import settings.UserSettings
import sources.DefaultSource
import sources.FavoritesSource
import sources.NearMeSource
import sources.PlaySource
import sources.PodcastEpisodesSource
import sources.RecentsSource
import sources.RegionSource
import sources.TopStationsSource

/**
 * Keeps only the service and reads player, browserSession and lastParentId from it on every call,
 * so each callback sees the service's current state.
 */
class MediaSessionCallback(private val service: MediaService2) : MediaSessionCompat.Callback() {

    /**
     * Launches a StreamSwitchJob on the player with the current item, the player and the heart
     * state. It returns early when there is no rating or no current item. It expects
     * service.player to be set.
     */
    override fun onSetRating(rating: RatingCompat?) {
        rating ?: return
        val isFavorite = rating.hasHeart()
        val player = service.player!!
        val currentItem = player.currentItem ?: return
        player.launch(
            block = StreamSwitchJob(
                currentItem,
                null,
                player,
                isFavorite
            )
        )
    }

    /**
     * Extras are ignored; this matches the one-argument overload.
     */
    override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
        rating ?: return
        val isFavorite = rating.hasHeart()
        val player = service.player!!
        val currentItem = player.currentItem ?: return
        player.launch(
            block = StreamSwitchJob(
                currentItem,
                null,
                player,
                isFavorite
            )
        )
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        Logger.instance.log("onCommand() => $command")
        // Begin and end markers bracket the handler, so a begin with no matching end in the crash
        // log shows which command was running.
        CrashLog.getInstance().log("MediaService onCommand() begin => $command")

        // Only this command acts; any other command is just logged.
        if (command == "COMMAND_PLAY_ALARM") {
            val service = service
            // Defaults to "0" when nothing is stored, which takes the fallback branch below.
            val timerMediaId = PreferenceUtils.getString(
                service.application,
                2132018128,
                "0"
            )
            // Use the configured alarm station, falling back to the last played or a default one
            val station: Station? = if (timerMediaId == "0") {
                val app = AppComponentHolder.get()
                val lastStationId = PreferenceUtils.getLong(app, R.string.preference_key_last_station, -1L)
                val database = AppComponentHolder.get().repository
                // -1 means no last station is saved. In that case the first station for the user's
                // country code is used, or the first of all stations when the country query is
                // empty.
                if (lastStationId != -1L) {
                    Station.getById(database, lastStationId)
                } else {
                    val stations = Station.query(database, UserSettings.getInstance().getCountryCode(), 1)
                        .ifEmpty { Station.queryAll(database, 1) }
                    stations.firstOrNull()
                }
            } else {
                val stationId = timerMediaId.toLong()
                var configured = Station.getById(AppComponentHolder.get().repository, stationId)
                // An id that no longer resolves gets the same fallback as "0". For example, a
                // stored "42" with no station 42 plays the last station, or the country's first
                // station when none was saved.
                if (configured == null) {
                    val app = AppComponentHolder.get()
                    val lastStationId = PreferenceUtils.getLong(app, R.string.preference_key_last_station, -1L)
                    val database = AppComponentHolder.get().repository
                    if (lastStationId != -1L) {
                        configured = Station.getById(database, lastStationId)
                    } else {
                        val stations = Station.query(database, UserSettings.getInstance().getCountryCode(), 1)
                            .ifEmpty { Station.queryAll(database, 1) }
                        configured = stations.firstOrNull()
                    }
                }
                configured
            }
            // With an empty repository or no player, the alarm does nothing.
            if (station != null) {
                val mediaId = station.getId()
                val player = service.player
                if (player != null) {
                    player.play(StationPlayable(mediaId), null, null)
                }
            }
        }
        CrashLog.getInstance().log("MediaService onCommand() end => $command")
    }

    override fun onPause() {
        CrashLog.getInstance().log("MediaService onPause() begin")
        Logger.instance.log("onPause()")
        val player = service.player
        if (player != null) {
            // Launched on the player rather than run inline, so the callback returns without
            // waiting for the pause.
            player.launch(block = PauseJob(player, null))
        }
        CrashLog.getInstance().log("MediaService onPause() end")
    }

    override fun onPlay() {
        Logger.instance.log("onPlay()")
        CrashLog.getInstance().log("MediaService onPlay() begin")
        val player = service.player
        if (player != null) {
            player.launch(block = ResumeJob(player, null))
        }
        CrashLog.getInstance().log("MediaService onPlay() end")
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        var source: PlaySource? = null
        Logger.instance.log("onPlayFromMediaId() => $mediaId")
        CrashLog.getInstance().log("MediaService onPlayFromMediaId() begin => $mediaId")
        val playable = PlayableParser.fromMediaId(mediaId) ?: return
        val statistics = (extras ?: Bundle.EMPTY).getString("tordato.STATISTICS", "")
        // Launched on GlobalScope with the IO dispatcher, so it is not tied to the player and is
        // not awaited before playback starts.
        GlobalScope.launch(
            Dispatchers.IO,
            block = StopTraceJob(2, null) as suspend CoroutineScope.() -> Unit
        )
        val service = service
        // Without a browser session the source stays null. With one it starts as DefaultSource and
        // is narrowed by the last browsed node; for example, "NAV_RECENTS" gives RecentsSource.
        val session = service.browserSession
        if (session != null) {
            val origin = service.lastParentId
            source = DefaultSource
            // The last browsed node tells where the playback was started from
            if (origin != null) {
                if (origin == "NAV_FAVORITES") {
                    source = FavoritesSource
                } else if (origin == "NAV_RECENTS") {
                    source = RecentsSource
                } else if (origin == "NAV_STATION_TOPS") {
                    source = TopStationsSource
                } else if (origin.startsWith("NAV_STATION_REGION_DETAIL", false)) {
                    // The text after the last slash is parsed as the id. For example,
                    // "NAV_STATION_REGION_DETAIL/12" gives RegionSource(12), and podcast episodes
                    // parse the same way.
                    val parts = origin.splitToSequence('/')
                    source = RegionSource(parts.last().toLong())
                } else if (origin == "NAV_NEAR_ME") {
                    source = NearMeSource
                } else if (origin.startsWith("NAV_PODCAST_EPISODES", false)) {
                    val parts = origin.splitToSequence('/')
                    source = PodcastEpisodesSource(parts.last().toLong())
                }
            }
        }
        val player = service.player
        if (player != null) {
            player.play(playable, statistics, source)
        }
        CrashLog.getInstance().log("MediaService onPlayFromMediaId() end => $mediaId")
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        Logger.instance.log("onPlayFromSearch() => \"$query\"")
        CrashLog.getInstance().log("MediaService onPlayFromSearch() begin => $query")
        // A null query returns before the end marker is logged.
        if (query == null) {
            return
        }
        val player = service.player
        if (player != null) {
            player.launch(
                block = PlaySearchJob(
                    null,
                    player,
                    query
                )
            )
        }
        CrashLog.getInstance().log("MediaService onPlayFromSearch() end => $query")
    }

    override fun onSeekTo(pos: Long) {
        Logger.instance.log("$pos)")
        val player = service.player
        if (player != null) {
            player.launch(
                PlayerDispatchers.context,
                block = SeekJob(
                    player,
                    pos,
                    null
                )
            )
        }
    }

    override fun onSkipToNext() {
        val none = null
        Logger.instance.log("onSkipToNext()")
        val player = service.player
        if (player != null) {
            // Position handling is left to queue.next(); a null result leaves playback unchanged.
            val next = player.queue.next()
            if (next != null) {
                player.play(next, none, none)
            }
        }
    }

    override fun onSkipToPrevious() {
        val none = null
        Logger.instance.log("onSkipToPrevious()")
        val player = service.player
        if (player != null) {
            val queue = player.queue
            // Reading the position, moving it and fetching the item all happen in one hold of
            // queue.lock. An empty queue yields null, and play is called only after the lock is
            // released.
            val previous = synchronized(queue.lock) {
                if (queue.items.isEmpty()) {
                    return@synchronized none
                }
                val num = queue.position
                var it = num - 1
                queue.position = it
                // Wrap around when looping, otherwise stop at the first item
                if (queue.isLooping) {
                    val limit = queue.items.size
                    // With 5 items, position 0 becomes -1, and (-1 % 5 + 5) % 5 = 4 wraps to the
                    // last item. Without looping it is clamped to 0, so going back from the first
                    // item replays it.
                    it = (it % limit + limit) % limit
                } else {
                    it = Math.max(it, 0)
                }
                queue.position = it
                return@synchronized queue.items[queue.position]
            }
            if (previous != null) {
                player.play(previous, none, none)
            }
        }
    }

    override fun onStop() {
        Logger.instance.log("onStop()")
        CrashLog.getInstance().log("MediaService onStop() begin")
        val player = service.player
        if (player != null) {
            // Stop launches a ReloadJob on the player; nothing here releases the player or the
            // session.
            player.launch(
                block = ReloadJob(
                    player,
                    null
                )
            )
        }
        CrashLog.getInstance().log("MediaService onStop() end")
    }
}
