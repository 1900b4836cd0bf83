/*
 * Gathers unrelated callbacks and helpers behind one object whose behaviour depends on an untyped
 * target and an integer mode. Each method casts target to the type it needs, such as an activity,
 * fragment, SQLiteDatabase, LocationManager, RadioConfig, PingArgs, ActionBar or WebView provider
 * factory, so calling a method that does not match the target throws ClassCastException. The
 * connection callbacks branch on mode 3 versus any other mode. The companion object holds static
 * helpers that read telephony values by writing ServiceState or NetworkRegistrationInfo to a
 * Parcel and skipping fields in a fixed order.
 */
package app.player.media

import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.telephony.AccessNetworkConstants
import android.telephony.CellIdentity
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.DecorToolbar
import androidx.webkit.internal.WebViewProviderFactory
import analytics.Analytics
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import app.config.RadioConfig
import appcomponent.AppComponentHolder
import app.device.TelephonyCapabilities
import app.downloader.PlayerWrapper
import app.media.MetadataUtils
import app.ping.PingArgs
import app.playback.PlaybackFlags
import app.player.connection.ConnectionListener
import app.player.model.ListItem
import app.player.model.MediaListItem
import app.speedtest.data.Job
import app.speedtest.data.JobType
import app.speedtest.data.ParcelReader
import app.speedtest.data.ParcelWriter
import app.speedtest.data.PingConfig
import app.speedtest.data.ScheduleType
import app.speedtest.data.ServiceLocator
import app.speedtest.data.SpeedLog
import app.speedtest.data.Task
import app.ui.list.ItemClickListener
import app.util.ParcelHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.greenrobot.greendao.database.StandardDatabaseStatement

/**
 * target is never checked before it is cast; mode is read only by the connection callbacks and,
 * through the one-argument constructor, by createTarget.
 */
class MultiModeDelegate(val target: Any?, val mode: Int) : MenuBuilder.Callback, ItemClickListener, WebViewProviderFactory, ConnectionListener {

    /**
     * The target is built from the mode: 11 gives an empty LinkedHashMap, 15 gives the RadioConfig
     * object, and any other value gives a fresh PingArgs.
     */
    constructor(mode: Int) : this(createTarget(mode), mode)

    private fun noOp() {}

    /**
     * Only mode 3 logs the disconnect; every other mode ignores it.
     */
    override fun onDisconnected() {
        when (mode) {
            3 -> {
                Logger.instance.debug("onDisconnected()")
            }
            else -> noOp()
        }
    }

    override fun onConnectionFailed() {
        noOp()
    }

    /**
     * Mode 3 hands the connection to MainActivity; any other mode treats target as a
     * SlidingPlayerActivity and copies the controller's playback state into it before refreshing
     * its views.
     */
    override fun onConnected(controller: PlayerWrapper) {
        when (mode) {
            3 -> {
                Logger.instance.debug("onConnected()")
                MainActivity.onMediaBrowserConnected(target as MainActivity)
            }
            else -> {
                val playbackState = controller.playbackState()
                val activity = target as SlidingPlayerActivity
                activity.playbackState = playbackState
                // A non-null item means metadata is already present, so the three refreshes run at
                // once; otherwise they run each time metadataLiveData emits, while the activity is
                // an active lifecycle owner.
                if (MetadataUtils.extractItem(controller.metadata()) != null) {
                    activity.updateMetadata()
                    activity.updatePlaybackState()
                    activity.updateControls()
                } else {
                    activity.metadataLiveData.observe(activity) {
                        activity.updateMetadata()
                        activity.updatePlaybackState()
                        activity.updateControls()
                    }
                }
            }
        }
    }

    /**
     * The favourites notifier fires only when toggleFavorite reports a change, so a false result
     * sends no notification.
     */
    override fun onItemLongClick(item: ListItem) {
        val mediaItem = item as MediaListItem
        val controller = target as RegionDetailFragment
        if (controller.viewModel.toggleFavorite(mediaItem)) {
            CountryRadiosApplication.instance.favoritesChangeNotifier().notifyChanged()
        }
    }

    /**
     * Returns as soon as the coroutine is launched; updateWrapper runs later on the IO dispatcher
     * in the MusicPlayer's own scope.
     */
    fun launchWithFlags(first: Boolean, second: Boolean) {
        val controller = target as MusicPlayer
        controller.launch(Dispatchers.IO) { controller.updateWrapper(first, second) }
    }

    /**
     * Rebuilds every job from its name through the locator's job factory and stamps the copy with
     * the current time as its id. For example, a task with three jobs, one of whose names
     * JobType.fromName does not recognise, comes back with two jobs.
     */
    fun refreshTask(task: Task): Task {
        val locator = target as ServiceLocator
        locator.clock()
        val currentTimeMillis = System.currentTimeMillis()
        val list = ArrayList<Job>()
        for (job in task.jobs) {
            val jobFactory = locator.jobFactory()
            val jobName = job.name()
            val jobType = JobType.fromName(jobName)
            val newJob = if (jobType == null) null else jobFactory.createJob(jobType, task.name)
            if (newJob != null) {
                list.add(newJob)
            }
        }
        var newTask = task.copy(id = currentTimeMillis, jobs = list)
        // Only event-based schedules are copied with rescheduleForTriggers set; other schedules
        // are kept unchanged.
        if (task.schedule.type == ScheduleType.EVENT_BASED) {
            SpeedLog.debug("TaskFactory", "Update reschedule for trigger for task " + task.displayName())
            newTask = newTask.copy(schedule = task.schedule.copy(rescheduleForTriggers = true))
        }
        return newTask
    }

    /**
     * Builds ping command-line fragments, each starting with a space so they can be appended
     * directly. Count 5 gives " -c 5", and interval 0.2 gives " -i 0.200000" because %f prints six
     * decimals. Locale.ENGLISH keeps the decimal separator a dot.
     */
    fun applyConfig(config: PingConfig) {
        val locale = Locale.ENGLISH
        val countArg = " -c " + config.count
        val args = target as PingArgs
        args.countArg = countArg
        args.secondCountArg = " -c " + config.secondCount
        args.sizeArg = " -s " + config.packetSize
        args.intervalArg = String.format(locale, " -i %f", config.interval)
        args.secondIntervalArg = String.format(locale, " -i %f", config.secondInterval)
        // A null extraArgs is treated as empty.
        val extra = config.extraArgs ?: ""
        // The extra arguments replace the stored ones only when they are non-empty and contain a
        // dash; otherwise the previous value stays, which is "" for a target built by
        // createTarget.
        args.extraArgs = if (extra != "" && extra.contains("-")) " ".plus(extra) else args.extraArgs
    }

    /**
     * Each WebView provider method follows the same pattern: it reads an object from the target
     * factory and wraps it with castToSuppLibClass as the matching support-library boundary
     * interface.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        )
    }

    /**
     * On the first click in a first session, one analytics event is logged; the item is then
     * played only if the media connection already has a controller.
     */
    override fun onItemClick(item: ListItem) {
        val mediaItem = item as MediaListItem
        val controller = target as RegionDetailFragment
        val tracker = AppComponentHolder.get().firstSessionTracker
        // markClicked runs before the event is logged, so later clicks skip this block even within
        // the same session.
        if (tracker.sessionCount() <= 1 && !tracker.hasClicked()) {
            tracker.markClicked()
            val analytics = controller.analytics()
            Logger.instance.debug("firstSessionFirstClickInLegacyStations()")
            Analytics.logEvent(null, "FIRST_CLICK_PLAY_ITEM_LOCALS", analytics.client)
        }
        val wrapper = controller.mediaConnection.controller as PlayerWrapper?
        if (wrapper != null) {
            val bundle = Bundle(1)
            bundle.putString("tordato.STATISTICS", String.format("RADIOLIST:%s", controller.regionName))
            wrapper.transportControls().play(bundle, mediaItem.mediaID)
            PlaybackFlags.setPlayRequested(true)
        }
    }

    /**
     * Returns false both when there is no LocationManager and when the provider is disabled.
     */
    fun isProviderEnabled(provider: String): Boolean {
        val locationManager = target as LocationManager?
        if (locationManager != null) {
            val providerEnabled = locationManager.isProviderEnabled(provider)
            if (providerEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * Returning false reports the menu item as not handled.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        )
    }

    /**
     * The feature list is passed through without wrapping.
     */
    override fun getWebViewFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        )
    }

    /**
     * The !! throws NullPointerException when the cast yields null, whereas the sibling getters
     * return null instead.
     */
    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            ServiceWorkerControllerBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).serviceWorkerController
        )!!
    }

    override fun getTracingController(): TracingControllerBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            TracingControllerBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).tracingController
        )
    }

    override fun getProxyController(): ProxyControllerBoundaryInterface? {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            ProxyControllerBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).proxyController
        )
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        // the target is AppCompat's ToolbarActionBar, whose toolbar and window callback only it reaches
        val controller = target as ActionBar
        // getDeclaredField and getMethod look members up by name on the runtime class, so a target
        // lacking mDecorToolbar or getWrappedWindowCallback throws here.
        val decorToolbar = controller.javaClass.getDeclaredField("mDecorToolbar").apply { isAccessible = true }
        val overflowShowing = (decorToolbar.get(controller) as DecorToolbar).isOverflowMenuShowing
        val callback = controller.javaClass.getMethod("getWrappedWindowCallback").invoke(controller) as Window.Callback
        // A showing overflow menu is closed; otherwise the menu is opened only when onPreparePanel
        // agrees.
        if (overflowShowing) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Uses only the first registration entry that is cellular (WWAN) and covers the
     * packet-switched domain. It parses that entry without the extra field first and, when that
     * throws and the target supports fallback parsing, tries again with it. The result is null for
     * a null ServiceState, when no entry matches, or when every attempt fails.
     */
    fun getNrState2(ss: ServiceState?): Int? {
        var nrState: Int? = null
        if (ss == null)
            return null
        for (info in ss.networkRegistrationInfoList) {
            // Only the packet-switched cellular registration is of interest
            if (info.transportType != AccessNetworkConstants.TRANSPORT_TYPE_WWAN ||
                (info.domain and NetworkRegistrationInfo.DOMAIN_PS) == 0
            ) {
                continue
            }
            try {
                nrState = parseRegistrationInfoWithFlag(info, false)
            } catch (e: Exception) {
                SpeedLog.warning("ServiceStateParcelMapper",
                    "First method of getting NR STATE failed, but this can happen on some APIs. Trying the second method.")
                if ((target as TelephonyCapabilities).supportsFallbackParsing()) {
                    try {
                        nrState = parseRegistrationInfoWithFlag(info, true)
                    } catch (e1: Exception) {
                        SpeedLog.error("ServiceStateParcelMapper",
                            "Second method of getting NR STATE failed!",
                            e1)
                    }
                }
            }
            // The loop stops after the first matching entry even if its parsing failed, so later
            // matching entries are never tried.
            break
        }
        SpeedLog.debug("ServiceStateParcelMapper", "getNrState() with nrState = [$nrState]")
        return nrState
    }

    /**
     * Wraps the compiled statement in greenDAO's statement type.
     */
    fun compileStatement(sql: String): StandardDatabaseStatement {
        return StandardDatabaseStatement((target as SQLiteDatabase).compileStatement(sql))
    }

    fun endTransaction() {
        (target as SQLiteDatabase).endTransaction()
    }

    fun execSQL(sql: String) {
        (target as SQLiteDatabase).execSQL(sql)
    }

    fun buildTag(): String {
        val config = target as RadioConfig
        // The tag is the concatenation of baseTag, secondaryTag, separatorSuffix and the config's
        // tagSuffix, in that order.
        return baseTag + secondaryTag + separatorSuffix + config.tagSuffix
    }

    fun buildQuery(): String {
        val config = target as RadioConfig
        // defaultTag is inserted three times: after baseTag, after flagPrefix, and after queryTag.
        return baseTag + defaultTag + flagPrefix + defaultTag + config.queryTag + defaultTag + separatorSuffix + argSuffix
    }

    /**
     * Each of these getters reads target again on every access, with no caching.
     */
    val defaultTag: String
        get() = (target as RadioConfig).defaultTag
    val primaryTag: String
        get() = (target as RadioConfig).primaryTag
    val secondaryTag: String
        get() = (target as RadioConfig).secondaryTag
    val hostSuffix: String
        get() = (target as RadioConfig).hostSuffix
    val pathPrefix: String
        get() = (target as RadioConfig).pathPrefix
    val baseTag: String
        get() = (target as RadioConfig).baseTag
    val separatorSuffix: String
        get() = (target as RadioConfig).separatorSuffix
    val headerPrefix: String
        get() = (target as RadioConfig).headerPrefix
    val flagPrefix: String
        get() = (target as RadioConfig).flagPrefix
    val argSuffix: String
        get() = (target as RadioConfig).argSuffix
    val separator: String
        get() = (target as RadioConfig).separator
    val optionPrefix: String
        get() = (target as RadioConfig).optionPrefix

companion object {
    private fun createTarget(mode: Int): Any {
        return when (mode) {
            // (8 / 0.75 + 1) = 11.67, truncated to 11, is an initial capacity large enough to hold
            // 8 entries at the default 0.75 load factor.
            11 -> LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            15 -> RadioConfig
            else ->
                PingArgs().apply {
                    this.extraArgs = ""
                    this.customArgs = null
                }
        }
    }

    /**
     * Writes the ServiceState into a fresh Parcel, rewinds it and reads past a fixed sequence of
     * fields to reach the frequency range. The result is correct only while writeToParcel emits
     * fields in exactly this order. Any exception is logged and null is returned.
     */
    @JvmStatic
    fun getNrFrequencyRange2(ss: ServiceState?): Int? {
        var nrFrequencyRange: Int? = null
        if (ss == null)
            return null
        try {
            val parcel = Parcel.obtain()
            ss.writeToParcel(parcel, 1)
            parcel.setDataPosition(0)
            // Skip the fields written ahead of the frequency range
            parcel.readInt()
            parcel.readInt()
            parcel.readString()
            parcel.readString()
            parcel.readString()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            val networkRegistrationInfoList = ss.networkRegistrationInfoList
            // readList appends the decoded entries into the ServiceState's own registration list,
            // and does so while holding that list's monitor.
            synchronized(networkRegistrationInfoList) {
                parcel.readList(
                    networkRegistrationInfoList,
                    NetworkRegistrationInfo::class.java.classLoader
                )
            }
            parcel.readInt()
            parcel.createIntArray()
            // This int is the returned value; the reads after it do not change the result.
            nrFrequencyRange = parcel.readInt()
            parcel.readString()
            parcel.readString()
            ParcelReader.skip(parcel)
            ParcelReader.skip(parcel)
        } catch (e: Exception) {
            SpeedLog.exception("ServiceStateParcelMapper", e)
        }
        SpeedLog.debug("ServiceStateParcelMapper", "getNrFrequencyRange() with nrFrequencyRange = [$nrFrequencyRange]")
        return nrFrequencyRange
    }

        @JvmStatic
        fun parseRegistrationInfo(it: NetworkRegistrationInfo): Int? {
            val parcel = Parcel.obtain()
            ParcelWriter.write(it, parcel)
            parcel.setDataPosition(0)
            // Skip the fields written ahead of the value of interest
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            ParcelReader.skip(parcel)
            ParcelHelper.readList(parcel, ArrayList<Any?>(), Int::class.javaObjectType.classLoader)
            ParcelHelper.readTypedParcelable(parcel, CellIdentity::class.java.classLoader, CellIdentity::class.java)
            ParcelHelper.readParcelable(parcel, Any::class.java.classLoader)
            ParcelHelper.readParcelable(parcel, Any::class.java.classLoader)
            return parcel.readInt()
        }

        @JvmStatic
        fun parseRegistrationInfoWithFlag(it: NetworkRegistrationInfo, includeRrcTsate: Boolean): Int? {
            val parcel = Parcel.obtain()
            ParcelWriter.write(it, parcel)
            parcel.setDataPosition(0)
            // Skip the fields written ahead of the value of interest
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            if (includeRrcTsate) {
                parcel.readInt()
            }
            parcel.readInt()
            parcel.readInt()
            parcel.readInt()
            ParcelReader.skip(parcel)
            parcel.readList(ArrayList<Any?>(), Int::class.javaObjectType.classLoader)
            parcel.readParcelable<Parcelable>(CellIdentity::class.java.classLoader)
            parcel.readParcelable<Parcelable>(Any::class.java.classLoader)
            parcel.readParcelable<Parcelable>(Any::class.java.classLoader)
            // The state is taken before the trailing string, which is read and then discarded.
            val state = parcel.readInt()
            parcel.readString()
            return state
        }

        @JvmStatic
        fun String.isUpperAlpha(): Boolean = this.uppercase(Locale.getDefault()).toByteArray().all { it in 65..90 }

    }
}
