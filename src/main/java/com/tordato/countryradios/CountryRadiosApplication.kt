/*
 * Sets up each app process: it picks a logging tree, configures Firebase crash and performance
 * reporting, gives WebView its own data directory per process, and publishes the instance in the
 * companion. Secondary processes stop there. Only the main process runs the ads host's onCreate,
 * builds the ads config holder and the downloader, and starts repository, analytics and ads work
 * on GlobalScope coroutines that onCreate does not wait for. Callbacks wired at the end feed
 * AdsInitializer, the config holder and a trace manager. onAdsReady later reports a stored
 * lifetime value on an IO coroutine.
 */
package com.tordato.countryradios

import ads.AdsState
import analytics.AdsImpl
import analytics.EventsTracker
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import config.AdsConfigHolder
import app.downloader.HttpsUrlDownloader
import app.privacy.AdsHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleAdapter
import prefs.PreferencesHolder
import app.util2.AppUtils
import settings.PreferenceUtils
import startup.AdsInitializer
import timber.log.Timber
import tracking.AppTraceManager
import tracking.ReleaseTree
import android.database.DataSetObservable
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class CountryRadiosApplication : AdsHost() {
    /**
     * Lateinit and assigned only on the main-process path of onCreate, so reading it in another
     * process throws.
     */
    lateinit var startupComponent: HttpsUrlDownloader
    /**
     * Assigned in the main process before the callbacks and coroutines that call refresh and load
     * on it.
     */
    lateinit var adManager: AdsConfigHolder
    val eventsTracker by lazy { EventsTracker(this) }
    /** The sessions counted so far. */
    val usageStats get() = firstSessionTracker
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must stay on one thread;
     * onCreate first touches it on the main thread at the isSyncEnabled check, before any
     * coroutine uses it.
     */
    val analytics by lazy(LazyThreadSafetyMode.NONE) {
        AdsImpl()
    }
    val appState = MutableLiveData<Any>()
    /**
     * Same LiveData object as appState, not a copy.
     */
    val appStateLiveData = appState
    /** Tells the favourites lists that a favourite changed. */
    val favoritesChanged = DataSetObservable()

    fun favoritesChangeNotifier() = favoritesChanged

    /**
     * The preference read falls back to 0 when the key is missing. runCatching covers only the
     * read and the launch, so an exception thrown later by reportLtv inside the coroutine is not
     * recorded here.
     */
    override fun onAdsReady(type: Int, state: AdsState) {
        runCatching {
        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        runCatching {
            val ltv = PreferencesHolder.preferencesWrapper.preferences.getLong("appgen.ads.analytics_ltv_usd", 0L)
            val tracker = analytics
            GlobalScope.launch(Dispatchers.IO) {
                tracker.reportLtv(ltv)
            }
        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override fun onCreate() {
        // Timber is planted first so that log calls from every later step are routed.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(ReleaseTree())
        }
        // Secondary processes initialise FirebaseApp and turn on crash collection; the main
        // process only turns on performance collection.
        if (!AppUtils.isMainProcess(this)) {
            FirebaseApp.initializeApp(this)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } else {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
        }

        // These keys are set in every process, before the early return.
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MANUFACTURER", Build.MANUFACTURER)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.BRAND", Build.BRAND)
        FirebaseCrashlytics.getInstance().setCustomKey("Build.MODEL", Build.MODEL)

        // WebView needs its own data directory in every process other than the main one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, which is why the check above is
            // needed; the main process name equals packageName.
            val processName: String = Application.getProcessName()
            if (packageName != processName) {
                // A process name such as "com.tordato.countryradios:ads" gives the suffix
                // "com.tordato.countryradios-ads".
                WebView.setDataDirectorySuffix(processName.replace(File.pathSeparatorChar, '-'))
            }
        }

        // Assigned before the early return so that instance is set in every process.
        instance = this
        if (!AppUtils.isMainProcess(this)) {
            return
        }

        AdsInitializer.adsInit { instance }
        // super.onCreate runs only in the main process, after adsInit.
        super.onCreate()

        adManager = AdsConfigHolder(this)

        // initialize runs on an IO coroutine, so code reading the repository right after onCreate
        // cannot assume it has finished.
        val dataRepository = repository
        GlobalScope.launch(Dispatchers.IO) {
            dataRepository.initialize(this@CountryRadiosApplication)
        }
        runCatching {
        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        if (analytics.isSyncEnabled()) {
            GlobalScope.launch(Dispatchers.IO) {
                analytics.sync(this@CountryRadiosApplication)
            }
        }

        // A blank resource value leaves the stored preference untouched.
        with(getString(R.string.top_state_key)) {
            if (!isBlank()) {
                PreferenceUtils.putString(AdsHost.appContext.applicationContext, R.string.onion_key_listener, this)
            }
        }

        GlobalScope.launch {
            AdsInitializer.preload()
        }
        startupComponent = HttpsUrlDownloader().also {
            it.application = this
            // The client is created on the first read of dependencies, not here.
            it.dependencies = lazy(LazyThreadSafetyMode.NONE) { AdsInitializer.createClient() }
        }
        GlobalScope.launch {
            startupComponent.initialize()
        }
        GlobalScope.launch(Dispatchers.IO) {
            analytics.refreshConfig(this@CountryRadiosApplication)
        }
        callbacks.addListener { event -> AdsInitializer.onEvent(event) }
        callbacks.setHandler { adManager.refresh() }
        GlobalScope.launch {
            adManager.load()
        }

        // Tracks the foreground activity and the time the app went to the background
        val lastBackgroundedTimestamp = AtomicLong(0L)
        val activeActivityRef = AtomicReference<Any?>(null)
        // The tracker shares the timestamp and the activity reference with this method and is
        // passed as both arguments of the adapter.
        val activityTracker = AppTraceManager(lastBackgroundedTimestamp, activeActivityRef, this)
        registerActivityLifecycleCallbacks(ActivityLifecycleAdapter(activityTracker, activityTracker))

        GlobalScope.launch(Dispatchers.IO) {
            analytics.syncUser(this@CountryRadiosApplication)
        }
        GlobalScope.launch(Dispatchers.IO) {
            analytics.registerApp(this@CountryRadiosApplication, this@CountryRadiosApplication)
        }
    }

    companion object {
        /**
         * Reading this before onCreate sets it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CountryRadiosApplication
    }
}
