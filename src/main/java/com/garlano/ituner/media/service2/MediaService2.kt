/*
 * Runs a media browser service that owns one media session, one music player and a foreground
 * notification, and keeps the three in step. onCreate builds the session with an empty playback
 * state, then the presenter, the caller validator, a system settings observer and the player with
 * its audio engine. It then hands the session token to the browser framework and activates the
 * session, and onDestroy tears these down again. Browsing clients pass through onGetRoot, which
 * decides and caches per package whether the real root is shown, and then onLoadChildren, which
 * loads children off the main thread. updatePlaybackState turns a player state into session
 * actions, state, metadata and a notification, and moves the service into or out of the
 * foreground, while cancelSleepTimer clears the timer alarm, its notification and the stored timer
 * value.
 */
package com.garlano.ituner.media.service2

import actions.ServiceCallback

import analytics.EventLogger

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import app.downloader.PlayerSession

import app.media2.DependencyProvider

import app.player.media.CallerCheckedInfo
import app.player.media.CallerPackageInfo
import app.player.media.CallerValidator
import app.player.media.loadChildren
import app.player.media.MediaSessionCallback
import app.player.media.MusicPlayer
import app.player.media.PlayerService
import app.player.media.prewarm
import app.player.media.ServiceFactory

import audio.AudioProcessor

import broadcasts.LocalBroadcasts

import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver

import buffers.SizedBuffer

import callbacks.SettingsChangeCallback

import com.garlano.ituner.utils.SleepTimerFinishedReceiver
import com.tordato.countryradios.R
import com.facebook.internal.d_2
import com.google.android.exoplayer2.C

import androidx.core.app.ServiceCompat

import config.PlayerConfig

import appcomponent.AppComponentHolder

import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter

import defaults.DefaultFlavorFeatures

import location.LocationHelper

import engine.AudioEngine

import enums.PlaybackEnumNames

import equalizer.EqualizerController

import events.EventReporter

import flavor.FlavorFeatures

import foreground.ForegroundNotifier

import history.RecentItems

import images.ImageLoader

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import location.LocationProvider
import logging.Logger

import mappers.NotificationMappers

import metadata.StreamMetadata

import notifications.NotificationBuilder

import observers.SettingsObserver

import ordinals.EnumOrdinals

import items.GeoPoint
import playables.LivePlayable
import playables.Playable
import playables.SeekablePlayable

import playback.PlaybackStates

import settings.PreferenceUtils

import androidx.preference.PreferenceManager

import presentation.MediaPresenter

import regional.RegionalFlavorFeatures

import repository.HistoryRepository

import sounds.SoundEffectPlayer

import suggestions.SuggestionsController

import tracking.PlaybackTracker

import ui.ErrorMessageRunnable

/**
 * The lateinit fields are assigned in onCreate. Reading any of them earlier, including through the
 * player getter, throws UninitializedPropertyAccessException.
 */
class MediaService2 : MediaBrowserServiceCompat(), PlayerService {

    /**
     * These lazies build their value on the first .value read and return that same instance
     * afterwards. presenterLazy.value is read twice in onCreate, so the presenter and the player's
     * mediaRepository are one object.
     */
    val serviceFactoryMain = lazy(ServiceFactory.MAIN_FACTORY)
    val serviceFactoryAux = lazy(ServiceFactory.AUX_FACTORY)
    val presenterLazy = lazy(DependencyProvider(this, 7))
    /**
     * updatePlaybackState reads this flag with getAndSet(false). prewarm is launched on a
     * foreground entry only when the flag was false at that moment, and every such check leaves it
     * false.
     */
    val foregroundStarted = AtomicBoolean(false)
    /**
     * Registered in onCreate for the equalizer preset and stop timer actions, and unregistered in
     * onDestroy.
     */
    val stopTimerReceiver = d_2(this, 16)

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. Main.immediate runs a
     * launch at once when the caller is already on the main thread. onDestroy cancels this scope.
     */
    lateinit var scopeHandle: CoroutineScope
    /**
     * One builder is reused for every update. Each build() takes a snapshot, so the state, actions
     * and error must be set again before every build.
     */
    lateinit var sessionCompat: PlaybackStateCompat.Builder
    /**
     * Reused across updates. updatePlaybackState puts every key it uses on each call, so values
     * from the previous playable are overwritten.
     */
    lateinit var metadataBuilder: MediaMetadataCompat.Builder
    lateinit var mediaSession: MediaSessionCompat

    lateinit var musicPlayer: MusicPlayer
    /**
     * Although the type is nullable, this getter never yields null: before onCreate the lateinit
     * read throws instead.
     */
    val player: MusicPlayer? get() = musicPlayer
    // the browse tree that browsers reach; a play request is tagged with its last browsed node
    val browserSession get() = presenter
    var lastParentId: String? = null
    val locationProvider = LocationProvider(this)
    val tracker = PlaybackTracker()
    /**
     * Set to null in onDestroy. onLoadChildren checks it and stops once it is null.
     */
    var presenter: MediaPresenter? = null

    /**
     * onGetRoot dereferences this with !!, so it may only run between onCreate and onDestroy.
     */
    var callerChecker: CallerValidator? = null

    lateinit var notifications: ForegroundNotifier
    /**
     * Kept so that onDestroy can unregister the same observer instance from the content resolver.
     */
    var equalizerObserver: SettingsObserver? = null

    var unusedString: String? = null


    // ------------------------------------------------------------------------
    // Service Lifecycle
    // ------------------------------------------------------------------------

    override fun onCreate() {
        // super.onCreate runs before any setup.
        super.onCreate()

        Logger.sink.debug("Creating service...")

        // Paired with the end log below. A crash report that has only the begin line shows that
        // creation failed part-way.
        CrashReporter.getInstance().log("MediaService onCreate() begin")

        //set scope
        scopeHandle = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // create session
        val sess = MediaSessionCompat(this, "MediaService2", null, null)
        // The session stays inactive until the token has been handed over and the player exists,
        // and only then is it activated.
        sess.isActive = false
        sess.setCallback(MediaSessionCallback(this), null)

        // initial playback state: no state, unknown position, speed 0
        val playbackState = PlaybackStateCompat.Builder()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        playbackState.setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, elapsedRealtime)
        // State 0 is STATE_NONE, so with both skip flags false the actions are only
        // PLAY_FROM_MEDIA_ID | PLAY_FROM_SEARCH.
        playbackState.setActions(playbackActions(
            state = 0,
            canSkipPrev = false,
            canSkipNext = false
        ))
        // Kept so that updatePlaybackState can modify this builder rather than start a new one.
        sessionCompat = playbackState

        // this `builder` is populated later in updateView()
        metadataBuilder = MediaMetadataCompat.Builder()

        // Clients that connect before the first update see STATE_NONE at speed 0.
        sess.setPlaybackState(sessionCompat.build())

        // --- set optional extras -------------------------------------------

        val extras = Bundle(2).apply {
            // These extras ask controllers to keep the skip-button slots, so the layout does not
            // shift as the skip actions come and go.
            this.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS", true)
            this.putBoolean("android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT", true)
        }
        sess.setExtras(extras)

        // --- set the content intent to launch on tap by user ---------------

        val nowPlayingIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            // FLAG_IMMUTABLE is mandatory for PendingIntents on newer Android versions, and the
            // launch intent needs no mutation.
            PendingIntent.getActivity(
                this, 0, it,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        sess.setSessionActivity(nowPlayingIntent)
        mediaSession = sess


        // The notification builder is given this session's token, so its media controls act on
        // this session.
        val nm = NotificationBuilder(this, sess.sessionToken)
        notifications = ForegroundNotifier(this, nm)
        // Create the main presenter

        presenter = MediaPresenter(
            this, presenterLazy.value, serviceFactoryMain.value
        )

        callerChecker = CallerValidator(this)

        // onCreate runs on the main thread, so myLooper() is non-null there, and the observer's
        // change callbacks are delivered on the main looper.
        equalizerObserver = SettingsObserver(
            Handler(Looper.myLooper()!!),
            this.getApplication(),
            SettingsChangeCallback(this, 1)
        )

        // With notifyForDescendants true, a change to any URI under the system settings URI
        // triggers the observer.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, equalizerObserver!!)

        val applicationComponent = AppComponentHolder.get()
        val settings = applicationComponent.settings
        val suggestionsNotifier = applicationComponent.suggestionsNotifier

        // The equalizer and the audio processor are owned by the audio engine. onDestroy releases
        // both through player.audioEngine.
        val equalizer = EqualizerController(this, SizedBuffer(20, false))
        val audioProcessor = AudioProcessor(this)
        val audioEngine = AudioEngine(this, equalizer, audioProcessor)
        // The preset is stored as a string. The default "-1" becomes the Short -1. A non-numeric
        // value throws NumberFormatException, and a failure in enable() also throws; either is
        // only logged, so creation goes on without a preset.
        runCatching {
            equalizer.enable()
            equalizer.applyPreset(PreferenceUtils.getString(this, R.string.preference_key_equalizer_preset, "-1").toShort())
        }.onFailure {
            Logger.sink.error(it, "Error initializing equalizer")
        }

        val playbackTracker = tracker
        val historyRepository = HistoryRepository()
        val mediaRepository = presenterLazy.value
        val eventReporter = EventReporter(EventLogger())
        val imageLoader = ImageLoader(this, 0)
        val serviceCallback = ServiceCallback(this, 23)
        val suggestionsController = SuggestionsController(serviceFactoryAux.value, suggestionsNotifier)
        val soundEffectPlayer = SoundEffectPlayer(this, 0)
        val playerConfig = PlayerConfig()
        playerConfig.settings = settings
        playerConfig.suggestionsNotifier = suggestionsNotifier
        val playerSession = PlayerSession()
        // The package name is compared ignoring case with one fixed regional package. Only that
        // package gets regional features, and every other build gets the default ones.
        val flavorFeatures: FlavorFeatures =
            if (packageName.equals("com.tordato.radios.pe", ignoreCase = true)) {
                RegionalFlavorFeatures(application)
            } else {
                DefaultFlavorFeatures(16)
            }
        val recentItems = RecentItems(8, false)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationComponent)

        // The player gets this service as its first argument, together with every collaborator
        // built above. It must exist before the session is activated, since the session callback
        // can fire from then on.
        musicPlayer = MusicPlayer(
            this,
            playbackTracker,
            historyRepository,
            mediaRepository,
            audioEngine,
            eventReporter,
            imageLoader,
            serviceCallback,
            suggestionsController,
            soundEffectPlayer,
            settings,
            playerConfig,
            playerSession,
            flavorFeatures,
            suggestionsNotifier,
            recentItems,
            sharedPreferences
        )

        // --- hand the session token to the browser service -----------------

        val token = mediaSession.sessionToken
        // MediaBrowserServiceCompat allows the session token to be set only once. Clients can
        // connect only after this point.
        sessionToken = token
        mediaSession.isActive = true

        // --- listen for equalizer preset changes ----------------------------

        LocalBroadcasts.register(this, stopTimerReceiver, *arrayOf("com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED", "com.tordato.action.ACTION_STOP_TIMER"))
        // Reaching this line means every step above completed without throwing.
        CrashReporter.getInstance().log("MediaService onCreate() end")
    }

    /**
     * super.onDestroy runs first, and teardown follows in the order below.
     */
    override fun onDestroy() {
        super.onDestroy()
        CrashReporter.getInstance().log("MediaService onDestroy() begin")
        // Cancelling is cooperative: loadChildren coroutines on IO stop at their next suspension
        // point, not at once.
        scopeHandle.cancel("MediaService was destroyed")

        // --- stop listening for events -------------------------------------
        LocalBroadcasts.unregister(this, stopTimerReceiver)

        // --- stop observing the system settings ----------------------------
        equalizerObserver?.also(getContentResolver()::unregisterContentObserver)
        // Cleared so that a second teardown path does not unregister it twice.
        equalizerObserver = null

        // --- release the player --------------------------------------------
        val player = musicPlayer
        // The sound player's MediaPlayer is released under its lock. Any other code that takes the
        // same lock then sees either the live player or null, never a released one.
        val soundPlayer = player.soundEffectPlayer
        synchronized(soundPlayer.lock) {
            val mediaPlayer = soundPlayer.mediaPlayer as MediaPlayer?
            mediaPlayer?.release()
            // Set to null after release so that later users under the lock skip it.
            soundPlayer.mediaPlayer = null
        }
        // shutdown() stops new fetch tasks from being accepted, while tasks already submitted
        // still run to completion.
        player.fetchExecutor.shutdown()
        // Playback stops before the update channel is cancelled, so the stop itself can still be
        // emitted.
        player.stopPlayback()
        player.updates.cancel(null)
        // The listener and current source are cleared before reset(), so no engine callback
        // reaches the listener while the engine is torn down.
        val engine = player.audioEngine
        engine.listener = null
        engine.currentSource = null
        engine.player.reset()
        // The property is read again without being reassigned, so this is the same engine object
        // as above.
        val releasedEngine = player.audioEngine
        releasedEngine.equalizer.release()
        // The audio processor may be null, and then only the equalizer is released and focus
        // abandoned.
        releasedEngine.audioProcessor?.release()
        releasedEngine.audioFocus.abandon()

        // --- disable the notification -------------------------------------
        notifications.dismiss()

        // --- deactivate the session ----------------------------------------
        mediaSession.isActive = false

        // --- remove the session callback ------------------------------------
        mediaSession.setCallback(null, null)

        // --- finally we release the session ---------------------------------
        mediaSession.release()

        // --- we remove the references to the presenter and the caller checker -
        presenter = null
        // From here on, onGetRoot and onLoadChildren find no validator or presenter.
        callerChecker = null

        // --- stop the sleep timer if there's one ---------------------------
        cancelSleepTimer()
        // Logged after the sleep timer is cancelled, so the log marks the end of the whole
        // teardown.
        Logger.sink.debug("onDestroy: Presenter stopped, and MediaSession released")
        CrashReporter.getInstance().log("MediaService onDestroy() end")
    }

    // MediaButtonReceiver starts the service with the notification's and the headset's buttons.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // handleIntent forwards a media button intent to the session callback and does nothing for
        // a null intent or any other action.
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        // The start mode comes from the superclass, so a media button start gets the default
        // restart behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Runs when the user removes the app's task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        CrashReporter.getInstance().log("MediaService onTaskRemoved() was called")
        super.onTaskRemoved(rootIntent)
        // stopSelf ends the started state, and the service is destroyed once no client is bound.
        stopSelf()
    }

    // ------------------------------------------------------------------------
    // Browser Service Methods
    // ------------------------------------------------------------------------

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {

        // Checks are cached per package name in the validator. A cached entry counts only while
        // its uid matches, so a package that was reinstalled with a new uid is checked again.
        val checker = callerChecker!!
        val callerChecks = checker.callerChecks
        // A package that has never been checked gets NOT_CHECKED, which is compared on uid like
        // any other entry.
        val checkedInfo = callerChecks[clientPackageName] ?: CallerValidator.NOT_CHECKED

        val allowBrowsing: Boolean
        // Cache hit: the stored decision is reused and no package lookup is made.
        if (checkedInfo.callingUid == clientUid) {
            allowBrowsing = checkedInfo.result
        } else {
            val packageManager = checker.packageManager
            // Signatures and permissions are both requested, because the decision below uses the
            // signing fingerprint and the granted permissions.
            val packageInfo: PackageInfo? = packageManager.getPackageInfo(
                clientPackageName,
                PackageManager.GET_SIGNATURES or PackageManager.GET_PERMISSIONS
            )
            val callerInfo = if (packageInfo == null) {
                null
            } else {
                val appName = packageInfo.applicationInfo!!.loadLabel(packageManager).toString()
                val uid = packageInfo.applicationInfo!!.uid
                val signatures = packageInfo.signatures
                // A fingerprint is made only when there is exactly one signature. With zero or
                // several signatures, callerSignature is null.
                val signature = if (signatures != null && signatures.size == 1) {
                    CallerValidator.signatureFingerprint(signatures[0].toByteArray())
                } else {
                    null
                }
                val requestedPermissions = packageInfo.requestedPermissions
                val requestedPermissionsFlags = packageInfo.requestedPermissionsFlags
                val grantedPermissions = LinkedHashSet<String>()
                if (requestedPermissions != null) {
                    // The flags array runs parallel to the permissions array, and index walks both
                    // at once. For example, permissions [A, B] with flags [GRANTED, 0] give {A}.
                    var index = 0
                    for (permission in requestedPermissions) {
                        if ((requestedPermissionsFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            grantedPermissions.add(permission)
                        }
                        index++
                    }
                }
                // The set is copied with toSet, so the result does not share the mutable
                // LinkedHashSet.
                CallerPackageInfo(appName, clientPackageName, uid, signature, grantedPermissions.toSet())
            }
            // A missing package or a uid mismatch throws instead of answering with the empty root.
            if (callerInfo == null) {
                throw IllegalStateException("Caller wasn't found in the system?")
            }
            if (callerInfo.uid != clientUid) {
                throw IllegalStateException("Caller's package UID doesn't match caller's actual UID?")
            }

            val callerSignature = callerInfo.signature
            // A caller is known when any signature listed for its package name equals the caller's
            // fingerprint.
            val knownSignature = checker.knownCallers[clientPackageName]?.signatures?.firstOrNull {
                it.signature == callerSignature
            }
            val isKnownCaller = knownSignature != null

            // browsing is allowed for this app, known callers, the system, platform-signed
            // apps and apps holding media control or notification listener permissions
            allowBrowsing = clientUid == Process.myUid() ||
                    isKnownCaller ||
                    clientUid == Process.SYSTEM_UID ||
                    callerSignature == checker.platformSignature ||
                    callerInfo.permissions.contains("android.permission.MEDIA_CONTENT_CONTROL") ||
                    callerInfo.permissions.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
            // The decision is cached under the package name together with the uid it was made for.
            callerChecks[clientPackageName] = CallerCheckedInfo(clientUid, allowBrowsing)
        }

        if (!allowBrowsing) {
            // callers that may not browse get an empty root
            return BrowserRoot("__EMPTY__", null)
        }

        // Allowed callers get the real root. Its extras ask for browsable and playable content
        // styles and state that search is supported.
        return BrowserRoot(
            "__ROOT__", Bundle().apply {
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
                putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
            }
        )
    }

    override fun onLoadChildren(parentId: String, res: Result<List<MediaBrowserCompat.MediaItem>>) {

        // detach() must be called before this method returns so that the result can be sent later
        // from the coroutine. The presenter is captured as a local so that clearing the field in
        // onDestroy does not affect a load in progress.
        res.detach()
        val presenter = presenter ?: return
        // Children load on the IO dispatcher inside the service scope, so onDestroy cancels loads
        // that are still pending.
        scopeHandle.launch(
            Dispatchers.IO,
        ) { loadChildren(presenter, parentId, this@MediaService2, res) }
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    /**
     * Pushes the current playback state and the metadata of the [Playable] to the media session,
     * updates the notification that matches the state, and shows the error message if there is one.
     * [state] and [error] are enum values passed as ints.
     */
    fun updatePlaybackState(
        state: Int,
        position: Long,
        canSkipPrev: Boolean,
        canSkipNext: Boolean,
        currentPlayable: Playable?,
        isFavorite: Boolean,
        duration: Long,
        radioMetadata: StreamMetadata?,
        error: Int,
        fromUserAction: Boolean,
    ) {
        Logger.sink.debug(
            "updateView(" +
                    "state=${PlaybackEnumNames.stateName(state)}, " +
                    "position=$position, " +
                    "previous=$canSkipPrev, " +
                    "next=$canSkipNext, " +
                    "playable=$currentPlayable, " +
                    "isFavorite=$isFavorite, " +
                    "duration=$duration, " +
                    "metadata=$radioMetadata, " +
                    "error=${PlaybackEnumNames.errorName(error)})"
        )
        CrashReporter.getInstance()
            .log(
                "updateView(" +
                        "foreground=$fromUserAction, " +
                        "state=${PlaybackEnumNames.stateName(state)}, " +
                        "position=$position, " +
                        "previous=$canSkipPrev, " +
                        "next=$canSkipNext, " +
                        "playable=$currentPlayable, " +
                        "isFavorite=$isFavorite, " +
                        "duration=$duration, " +
                        "metadata=$radioMetadata, " +
                        "error=${PlaybackEnumNames.errorName(error)})"
            )

        // This value is passed as the speed argument of setState. State 5 gives 0, and every other
        // state gives 1.
        val playbackVolume = if (state == 5) 0f else 1f

        // --- notification errors -------------------------------------------

        val notificationError = when (EnumOrdinals.ordinal(error)) {
            0 -> null
            1 -> getString(2132017398)
            2 -> getString(2132017433)
            3 -> getString(2132017433)
            4 -> getString(2132017432)
            else -> throw NoWhenBranchMatchedException()
        }

        // --- update MediaSessionCompat -------------------------------------

        val session = sessionCompat
        // Actions are derived from the converted session state. If that state is STATE_PLAYING
        // with canSkipNext true, the result is the base actions plus SKIP_TO_NEXT, STOP, PAUSE and
        // SEEK_TO.
        session.setActions(playbackActions(
            state = PlaybackStates.toSessionState(state),
            canSkipPrev = canSkipPrev,
            canSkipNext = canSkipNext
        ))
        val sessionState = PlaybackStates.toSessionState(state)
        // The update time lets controllers extrapolate the current position from position and
        // speed.
        val updateTime = SystemClock.elapsedRealtime()
        session.setState(sessionState, position, playbackVolume, updateTime)
        // Ordinals 2 and 3 give error code 7, while 0, 1 and 4 give 0. Ordinals 1 and 4 therefore
        // carry a message with code 0.
        val errorCode = when (EnumOrdinals.ordinal(error)) {
            0, 1 -> 0
            2, 3 -> 7
            4 -> 0
            else -> throw NoWhenBranchMatchedException()
        }
        session.setErrorMessage(errorCode, notificationError)
        // Built once and reused for the session and for every notification path below.
        val sessionPlaybackState: PlaybackStateCompat = session.build()

        val sessionMetadata: MediaMetadataCompat?
        if (currentPlayable != null) {
            val mb = metadataBuilder

            // live playables have no duration
            val finalDuration =
                if (currentPlayable is LivePlayable) C.TIME_UNSET
                else duration

            // The location may be null, and the subtitle is then computed without it.
            val coordinates = LocationHelper.getCurrent()
            val location = if (coordinates != null) GeoPoint(coordinates.latitude, coordinates.longitude) else null

            val mediaTitle = currentPlayable.getTitle()
            val mediaSubtitle = currentPlayable.getSubTitle(location)
            val mediaImageURI = currentPlayable.getImageURL()

            val avTitle = radioMetadata?.title
            val avArtist = radioMetadata?.artist
            val avArtURI = radioMetadata?.artUri

            val tmp: String? = radioMetadata?.subtitle()
            // The stream's subtitle wins unless it is null or blank. For a subtitle of "" the
            // playable's own subtitle is shown instead.
            val avAlbum = if (tmp.isNullOrBlank()) mediaSubtitle else radioMetadata?.subtitle()

            val tmp2: String? = radioMetadata?.artUri
            // The same fallback applies to the icon: the stream art when it is present and not
            // blank, otherwise the playable image.
            val avDisplayIconURI = if (tmp2.isNullOrBlank()) mediaImageURI else radioMetadata?.artUri


            // The custom keys carry the playable's own title, subtitle, icon and seekability. The
            // standard title, artist and art keys carry the stream's track data, which may be
            // null.
            mb.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentPlayable.getMediaID())
            mb.putText(
                "tordato.media.metadata.PLAYABLE_TITLE",
                mediaTitle
            )
            mb.putText(
                "tordato.media.metadata.PLAYABLE_SUBTITLE",
                mediaSubtitle
            )
            mb.putString(
                "tordato.media.metadata.PLAYABLE_ICON_URI",
                mediaImageURI
            )
            // Seekability is stored as 1 or 0, because metadata has no boolean values.
            mb.putLong(
                "tordato.media.metadata.PLAYABLE_IS_SEEKABLE",
                if (currentPlayable is SeekablePlayable) 1L else 0L
            )

            mb.putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                finalDuration
            )

            mb.putString(MediaMetadataCompat.METADATA_KEY_TITLE, avTitle)
            mb.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, avArtist)
            mb.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, avArtURI)

            mb.putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                mediaTitle
            )
            mb.putText(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                avAlbum
            )
            mb.putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                avDisplayIconURI
            )

            sessionMetadata = mb.build()
        } else {
            sessionMetadata = null
        }

        // Metadata is set before the playback state, so controllers that react to the state
        // already see the matching item.
        mediaSession.setMetadata(sessionMetadata)
        mediaSession.setPlaybackState(sessionPlaybackState)
        // With no playable there is nothing to show, so the notification is removed and any sleep
        // timer is cancelled.
        if (currentPlayable == null) {
            notifications.dismiss()
            cancelSleepTimer()
        } else {
            val notificationMetadata = NotificationMappers.toNotificationMetadata(currentPlayable, radioMetadata)
            // whether the service was in the foreground before this update
            val wasRunningForeground = notifications.isForeground

            // Ordinals 0 and 1 leave the foreground, 2 and 3 enter it, 4 depends on
            // fromUserAction, and 5 dismisses everything. Any other ordinal leaves the
            // notification untouched.
            when (EnumOrdinals.ordinal(state)) {
                0, 1 -> {
                    CrashReporter.getInstance().log(
                        "Will call showPausedNotification(state = " + PlaybackEnumNames.stateName(state) + ")"
                    )
                    // leave the foreground but keep the notification
                    val notifier = notifications
                    // STOP_FOREGROUND_DETACH takes the service out of the foreground but keeps the
                    // notification on screen. It is then reposted with the new state.
                    ServiceCompat.stopForeground(notifier.service as Service, ServiceCompat.STOP_FOREGROUND_DETACH)
                    // The flag is updated by hand because the foreground check below reads it.
                    notifier.isForeground = false
                    val builder = notifier.builder as NotificationBuilder
                    val notification = builder.build(sessionPlaybackState, notificationMetadata)
                    builder.notificationManager.notify(34, notification)
                }

                2 -> {
                    CrashReporter.getInstance().log("Will call showLoadingNotification()")
                    notifications.showForeground(sessionPlaybackState, notificationMetadata)
                }

                3 -> {
                    CrashReporter.getInstance().log("Will call showPlayingNotification()")
                    notifications.showForeground(sessionPlaybackState, notificationMetadata)
                }

                4 -> {
                    // A pause caused by a user action keeps the service in the foreground. Any
                    // other pause detaches it, exactly as for ordinals 0 and 1.
                    if (fromUserAction) {
                        CrashReporter.getInstance().log("Will call showPausedNotification(FOREGROUND)")
                        notifications.showForeground(sessionPlaybackState, notificationMetadata)
                    } else {
                        CrashReporter.getInstance().log("Will call showPausedNotification(NON-FOREGROUND)")
                        // leave the foreground but keep the notification
                        val notifier = notifications
                        ServiceCompat.stopForeground(notifier.service as Service, ServiceCompat.STOP_FOREGROUND_DETACH)
                        notifier.isForeground = false
                        val builder = notifier.builder as NotificationBuilder
                        val notification = builder.build(sessionPlaybackState, notificationMetadata)
                        builder.notificationManager.notify(34, notification)
                    }
                }

                // This state also sets speed 0 above, and it removes both the notification and the
                // sleep timer.
                5 -> {
                    notifications.dismiss()
                    cancelSleepTimer()
                }
            }
            // the service has just entered the foreground
            if (!wasRunningForeground && notifications.isForeground && !foregroundStarted.getAndSet(false)) {
                scopeHandle.launch { prewarm() }
            }
        }

        // --- notify potential errors ---------------------------------------

        if (!notificationError.isNullOrEmpty()) {
            // The message is posted to the main looper, so it is shown on the UI thread whichever
            // thread called this method. An empty message is skipped.
            Handler(Looper.getMainLooper()).post(ErrorMessageRunnable(this, notificationError, 0))
        }
    }

    /**
     * The sleep timer is cleared in three places: the alarm, the timer notification and the stored
     * value.
     */
    fun cancelSleepTimer() {
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val am = getSystemService(ALARM_SERVICE) as AlarmManager
        // Two PendingIntents match only when their component, action and request code are equal.
        // This intent must therefore stay in step with the one used to schedule the timer alarm.
        val intent = Intent(this, SleepTimerFinishedReceiver::class.java)
        intent.action = "com.tordato.action.ACTION_STOP_TIMER"
        val pendingIntent = PendingIntent.getBroadcast(
            this, 29509, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The alarm is cancelled first, then the PendingIntent itself, so a broadcast that is
        // already pending cannot fire.
        am.cancel(pendingIntent)
        pendingIntent.cancel()
        nm.cancel(3)
        Logger.sink.info("Cancel sleep timer")

        with(pref.edit()) {
            // The stored timer value is reset to 0L. apply() writes it asynchronously.
            putLong(getString(2132018178), 0L)
            apply()
        }

    }


    companion object {

        // transport controls offered for the given session state
        @JvmStatic
        fun playbackActions(state: Int, canSkipPrev: Boolean, canSkipNext: Boolean): Long {
            // Play from media id and play from search are offered in every state.
            var actions = (PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                    or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)

            if (canSkipPrev)
                actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

            if (canSkipNext)
                actions = actions or PlaybackStateCompat.ACTION_SKIP_TO_NEXT

            // For example, STATE_PAUSED with canSkipNext true gives the base actions plus
            // SKIP_TO_NEXT, PLAY and STOP, while STATE_NONE adds nothing beyond the skip flags.
            when (state) {
                PlaybackStateCompat.STATE_NONE -> return actions
                PlaybackStateCompat.STATE_STOPPED -> return actions or PlaybackStateCompat.ACTION_PLAY
                PlaybackStateCompat.STATE_PAUSED -> {
                    return actions or (PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP)
                }

                PlaybackStateCompat.STATE_PLAYING -> {
                    return actions or (PlaybackStateCompat.ACTION_STOP
                            or PlaybackStateCompat.ACTION_PAUSE
                            or PlaybackStateCompat.ACTION_SEEK_TO)
                }

                PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> {
                    return actions or (PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE)
                }

                else -> {
                    // Any other state, such as an error state, offers stop, pause and play
                    // together.
                    return actions or (PlaybackStateCompat.ACTION_STOP
                            or PlaybackStateCompat.ACTION_PAUSE
                            or PlaybackStateCompat.ACTION_PLAY)
                }
            }

        }


    }
}
