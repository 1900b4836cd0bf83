package app.player.media

import actions.ServiceCallback
import android.content.SharedPreferences
import app.downloader.PlayerSession
import app.playable.PlayableItem
import app.queue.PlaybackModes
import engine.AudioEngine
import engine.PlayerListener
import errors.ErrorListener
import events.EventReporter
import flavor.FlavorFeatures
import history.RecentItems
import images.ImageLoader
import app.privacy.AdsHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.PlayerConfig
import models.Radio
import playables.Playable
import playables.StationPlayable
import playback.PlaybackState
import repository.HistoryRepository
import sounds.SoundEffectPlayer
import sources.PlaySource
import suggestions.SuggestionsController
import tracking.PlaybackTracker
import settings.UserSettings
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The media service's player: it holds the queue and the current station, plays the station's
 * stream on the audio engine and publishes each change to the service through the jobs.
 */
class MusicPlayer(
    @JvmField val service: PlayerService,
    @JvmField val tracker: PlaybackTracker,
    val historyRepository: HistoryRepository,
    val mediaRepository: Any?,
    @JvmField val audioEngine: AudioEngine,
    val eventReporter: EventReporter,
    val imageLoader: ImageLoader,
    val serviceCallback: ServiceCallback,
    val suggestionsController: SuggestionsController,
    @JvmField val soundEffectPlayer: SoundEffectPlayer,
    val settings: Any?,
    val playerConfig: PlayerConfig,
    @JvmField val session: PlayerSession,
    val flavorFeatures: FlavorFeatures,
    val suggestionsNotifier: Any?,
    val recentItems: RecentItems,
    preferences: SharedPreferences,
) : CoroutineScope {
    @JvmField val updates: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext = updates + Dispatchers.Main.immediate
    private val scope = CoroutineScope(coroutineContext)

    /** Fetches the stations off the main thread. */
    @JvmField val fetchExecutor = Executors.newSingleThreadExecutor()
    private val fetchDispatcher = fetchExecutor.asCoroutineDispatcher()
    @JvmField val stationRepository = AdsHost.INSTANCE.repository

    @JvmField val queue = PlayerQueue(preferences)
    @JvmField val playbackModes = PlaybackModes(queue)
    @JvmField val playbackState = PlaybackState(audioEngine.equalizer)
    @JvmField var currentItem: PlayableItem? = null
    @JvmField var pendingItem: PlayableItem? = null
    @JvmField var pendingCallback: Any? = null

    /** Set while the user has paused, so that the paused notification keeps the foreground. */
    @JvmField val repeatSetting = PlayerFlag()
    @JvmField val acceptMetadata = AtomicBoolean(true)
    @JvmField var focusChanging = false
    /** The play session's playable and wrapper, which an engine error is reported on. */
    val players: PlayerSession get() = session
    private var reloading = false
    private var progress: Job? = null

    init {
        val listener = PlayerListener(this)
        audioEngine.listener = listener
        audioEngine.player.listener = listener
        playbackState.engine = audioEngine.player
        tracker.engine = audioEngine.player
        playbackState.errorListener = ErrorListener { _, _, _ ->
            launch(block = PlayAtIndexJob(this, currentItem, loadItem(currentItem), 5, null))
        }
    }

    /** Runs one of the player's jobs in this scope. */
    @Suppress("UNCHECKED_CAST")
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: Continuation<Any?>): Job =
        scope.launch(context, CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)

    /** Plays a station: the queue moves to it, the station is fetched and its stream opened. */
    fun play(playable: Playable, statistics: String?, source: PlaySource?) {
        val item = playable as? StationPlayable ?: return
        synchronized(queue.lock) {
            if (item !in queue.items) {
                val all = stations().map { StationPlayable(it.id) }
                queue.items = if (item in all) all else listOf(item)
            }
            queue.position = queue.items.indexOf(item)
        }
        currentItem = item
        repeatSetting.enabled = false
        reloading = false
        stopPlayback()
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val station = withContext(fetchDispatcher, FetchJob(this@MusicPlayer, item, null) as suspend CoroutineScope.() -> Radio?)
            if (station == null) {
                this@MusicPlayer.launch(block = PlayAtIndexJob(this@MusicPlayer, item, loadItem(item), 4, null))
                return@launch
            }
            item.station = station
            // the directory gives stream paths, served at the address the setting "streams.url" names
            val streamUrl = URI.create(System.getProperty("streams.url", "http://127.0.0.1/")).resolve(station.entity.stream).toString()
            audioEngine.currentSource = streamUrl
            audioEngine.audioFocus.request()
            this@MusicPlayer.launch(block = LocalStreamJob(null, this@MusicPlayer, streamUrl))
        }
    }

    /** Starts the progress updates. */
    fun startPlayback() {
        progress?.cancel()
        progress = scope.launch {
            while (true) {
                delay(1000)
                val engine = audioEngine.player
                val playing = engine.isPlaying()
                this@MusicPlayer.launch(PlayerDispatchers.mainDispatcher, PositionCommand(this@MusicPlayer, if (playing) 4 else 5,
                    engine.getPosition(), false, engine.getDuration(), playing, null))
            }
        }
    }

    /** Stops the progress updates. */
    fun stopPlayback() {
        progress?.cancel()
        progress = null
    }

    /** Clears the player or not, then publishes its position (WrapperUpdateLauncher). */
    fun updateWrapper(clearOnStop: Boolean, allowWrapper: Boolean) {
        launch(PlayerDispatchers.ioDispatcher, WrapperUpdateLauncher(this, clearOnStop, allowWrapper, null))
    }

    /** Whether the engine has prepared this item's stream. */
    fun isPrepared(item: PlayableItem?): Boolean = item != null && item == currentItem && audioEngine.player.isPrepared()

    /** Drops the current item and its stream. */
    fun clear() {
        stopPlayback()
        currentItem = null
        audioEngine.player.reset()
    }

    fun setReloading(reloading: Boolean) {
        this.reloading = reloading
    }

    /** Whether the item is a favourite. */
    fun loadItem(item: PlayableItem?): Boolean = (item as? StationPlayable)?.let { queue.isFavorite(it.id) } == true

    fun isFavorite(id: Long): Boolean = queue.isFavorite(id)

    @Suppress("UNCHECKED_CAST")
    fun recentStations(): List<Radio> = recentItems.items.toList().reversed().distinctBy { (it as Radio).id } as List<Radio>

    /** The stations of the user's country, which the queue steps through. */
    fun stations(): List<Radio> = Radio.query(stationRepository, UserSettings.getInstance().countryCode, -1)

    fun onEnginePrepared() {
        val engine = audioEngine.player
        // a station is recent once its stream has been prepared
        (currentItem as? StationPlayable)?.station?.let { recentItems.items.add(it) }
        startPlayback()
        launch(PlayerDispatchers.mainDispatcher, PlayStartCommand(engine.isPlaying(), this, engine.getPosition(), false, engine.getDuration(), null))
    }

    fun onEngineBufferingChanged(buffering: Boolean) {
        launch(PlayerDispatchers.mainDispatcher, PlaybackStateSync(this, buffering, false, null))
    }

    fun onEnginePlayPauseChanged() {
        launch(PlayerDispatchers.mainDispatcher, PositionStateSync(this, audioEngine.player.isPlaying(), false, null))
    }

    fun onEngineCompletion() {
        stopPlayback()
        onEnginePlayPauseChanged()
    }

    fun onEngineError(what: Int, extra: Int) {
        stopPlayback()
        scope.launch(PlayerDispatchers.mainDispatcher, block = reportPlayerErrorJob("MediaPlayer", what, extra))
    }

    fun onPlayerErrorReported() {
        launch(PlayerDispatchers.mainDispatcher, PrepareCommand(currentItem, null, this, loadItem(currentItem)))
    }
}

/** A flag the jobs read with isEnabled(). */
class PlayerFlag {
    @Volatile var enabled = false

    fun isEnabled() = enabled
}
