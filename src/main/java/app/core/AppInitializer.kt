package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Process
import android.text.TextUtils
import android.webkit.WebViewClient
import androidx.preference.ListPreference
import androidx.preference.Preference
import ads.AdsManager
import app.analytics.AnalyticsConfig
import app.appinfo.AppInfo
import app.appstate.AppStateConfig
import app.auth.Credentials
import app.bitmap.BitmapSource
import app.bundle.BundleMapper
import app.cache.CacheConfig
import app.clicks.ClickIntervals
import app.client.SdkClient
import app.compat.PackageManagers
import app.composition.Element
import app.composition.ElementFactory
import app.config.SdkConfig
import app.config.TimingConfig
import app.disposal.Disposable
import app.elements.Refreshable
import app.elements.Spec
import app.elements.SpecElement
import app.elements.SpecOptions
import app.frames.FrameSource
import app.hashing.DigestHasher
import app.host.ConfigurationListener
import app.host.ErrorThrower
import app.image.BitmapCallback
import app.keyframes.Frame
import app.limits.LimitsConfig
import app.media.MediaSourceFactory
import app.options.SourceOptions
import app.requests.RequestConfig
import app.reset.Resettable
import app.settings.DefaultSettings
import app.state.StateSource
import app.status.PendingStatus
import app.status.ReadyStatus
import app.tooltip.Preferences
import app.video.MediaInitializer
import app.web.WebViewHost
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Function
import com.google.common.base.Supplier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Shared implementation of many small callbacks; [variant] selects the behaviour
 * where one method serves several roles.
 */
class AppInitializer(@JvmField val variant: Int) : Function<Any?, Any?>, Disposable, Preference.SummaryProvider<Preference>, FrameSource, Refreshable,
    Supplier<Any>, StateSource, Continuation<Any?, Any?>, ErrorThrower, ConfigurationListener, ElementFactory,
    Resettable, MediaInitializer, BitmapCallback, WebViewHost {

    /**
     * The flag argument is ignored and the instance always gets variant 5, so apply takes the zzhe
     * branch and toString falls back to the default text.
     */
    constructor(flag: Boolean) : this(5)

    companion object {
        // Stays null until the first isMainProcess call, then holds that answer for the rest of
        // the process; two threads racing on the first call both compute it and write the same
        // value.
        @Volatile
        @JvmField
        var cachedMainProcess: Boolean? = null

        @JvmField
        var sharedInstance: AppInitializer? = null

        // Variant 8 is not 7, so this shared instance's apply casts its input to zzhe.
        @JvmField
        val DEFAULT = AppInitializer(8)

        @JvmStatic
        fun isMainProcess(context: Context): Boolean {
            // Once a value is cached, later calls return it without looking up the process name
            // again.
            cachedMainProcess?.let { return it }
            val packageName = context.applicationInfo.packageName
            // API 28 and later can ask for the process name directly; older releases search the
            // running-process list by pid.
            val processName = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else findCurrentProcessName(context)
            // A null process name makes this comparison false, and that false is cached like any
            // other result.
            return (packageName == processName).also { cachedMainProcess = it }
        }

        // Returns null when the activity service is missing, when no entry has this pid, or when
        // any step throws, because runCatching turns the exception into null.
        private fun findCurrentProcessName(context: Context): String? = runCatching {
            val pid = Process.myPid()
            val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }.getOrNull()

        /** Converts the items to bundles and marshals them together with the timestamp. */
        @JvmStatic
        fun marshallBundles(timestamp: Long, items: List<*>): ByteArray {
            val toBundle = BundleMapper(1)
            val bundles = ArrayList<Bundle>(items.size)
            for (item in items) {
                // Each mapped item must be a Bundle, or the cast throws ClassCastException and
                // nothing is marshalled.
                bundles.add(toBundle.apply(item) as Bundle)
            }
            val bundle = Bundle()
            // Any code that reads these bytes back has to use the same keys "c" and "d".
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // The byte layout comes from the platform's Parcel format; the parcel goes back to the
            // pool right after, so only the copied array is used.
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        /** 2 when the configured rule combines clicks and time with "and", otherwise 1. */
        @JvmStatic
        fun getAdsRuleMode(): Int {
            val value = AdsManager.INSTANCE.remoteConfig.getValue("ADS_RULE_CLICKS_AND_TIME")
            return when (value.source) {
                // The text is trimmed and must match one of the listed spellings exactly. For
                // example, " AND " becomes "AND" and gives 2, while "And" matches nothing and
                // gives 1. Any source other than 1 or 2 also gives 1.
                1, 2 -> when (value.asString().trim()) {
                    "E", "e", "AND", "and" -> 2
                    "OR", "or", "OU", "ou" -> 1
                    else -> 1
                }
                else -> 1
            }
        }

        @JvmStatic
        fun getInteractionsBetweenInterstitials(): Int =
            AdsManager.INSTANCE.remoteConfig.getValue("interactions_between_interstitials").let {
                when (it.source) {
                    // asLong is not guarded here, unlike the interstitial timing below, and toInt
                    // keeps only the low 32 bits of a larger value. The fallback is 3.
                    1, 2 -> it.asLong()
                    else -> 3L
                }.toInt()
            }

        @JvmStatic
        fun getTimeBetweenInterstitialsMs(): Long {
            val value = AdsManager.INSTANCE.remoteConfig.getValue("NEW_TIME_BETWEEN_INTERSTITIALS")
            var seconds = 180L
            if (value.source == 1 || value.source == 2) {
                // If the value cannot be read as a number, the 180-second default stays.
                seconds = runCatching { value.asLong() }.getOrDefault(180L)
            }
            // Negative values are clamped to zero. With the default of 180 seconds, this returns
            // 180 × 1000 = 180000 ms.
            return seconds.coerceAtLeast(0L) * 1000L
        }

        @JvmStatic
        fun buildConfig(context: Context, credentials: Credentials): SdkConfig {
            var versionName = ""
            // versionName stays empty when there is no package manager, when the package info or
            // its versionName is null, or when the lookup throws.
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    PackageManagers.getPackageInfo(packageManager, context.packageName, 0)?.versionName?.let {
                        versionName = it
                    }
                }
            } catch (e: Exception) {
                // the version stays empty when the package info can't be read
            }
            val packageName = context.packageName
            val appInfo = AppInfo(versionName, packageName)
            val nowMillis = System.currentTimeMillis()
            // Beyond this point every section uses literal values. Only the timestamp, appInfo,
            // the package name in analytics and the credentials change from call to call.
            val limits = LimitsConfig(true)
            val payload = CacheConfig(2, 88777320L, null, true)
            val analytics = AnalyticsConfig(null, null, null, null, null, null, null, null, null, null, packageName)
            val channelAliases = TimingConfig(
                true, 5671249L, false, 89786451L, 11250L, 624202L, 0.0f, 102, 606355L, 3644801L, null,
                null, 624202L, 0.0f, 624202L, 0.0f, 606355L, 102, false, 624202L, 606355L, 102, 21696244L
            )
            val defaultSettings = DefaultSettings(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            val appState = AppStateConfig(true, 53023891L, true, 7, 26477L, false, false)
            val fastRequiredMatch = RequestConfig(-78L, 178833403L, true)
            val clickIntervals = ClickIntervals(
                true, 2256304L, false, 13082L, 1831797L, 11384L, 1836481L, -1L, 14969L, 925979L, -1L,
                -1L, 542769676L, -1L, 681761L, 1825173L, 43298880L
            )
            // The arguments are positional, so they must stay in the order of SdkConfig's
            // constructor parameters.
            return SdkConfig(
                nowMillis,
                appInfo,
                limits,
                payload,
                analytics,
                channelAliases,
                defaultSettings,
                appState,
                fastRequiredMatch,
                clickIntervals,
                credentials
            )
        }
    }

    suspend fun initWithDefaults(context: Context): SdkClient {
        val result = getOrCreateInstance(context)
        // init runs on every call, including when getOrCreateInstance returned a client that
        // already existed.
        result.startup.init()
        return result
    }

    /**
     * The default source is built on every call, even when a cached client is returned. useCache
     * and source only take effect when a new client is created.
     */
    suspend fun getOrCreateInstance(
        context: Context,
        useCache: Boolean = true,
        source: MediaSourceFactory = MediaSourceFactory(context.applicationContext, true, true, SourceOptions(4))
    ): SdkClient {
        // The fast path reads the instance without the lock. The second check under the lock
        // ensures that only one SdkClient is ever constructed and stored.
        SdkClient.instance?.let { return it }
        val lock = SdkClient.lock
        lock.lock()
        try {
            return SdkClient.instance
                ?: SdkClient(context.applicationContext, false, useCache, source).also { SdkClient.instance = it }
        } finally {
            // The unlock sits in finally, so the lock is released even when the SdkClient
            // constructor throws.
            lock.unlock(null)
        }
    }

    suspend fun resolveState(context: Context, skip: Boolean): Int {
        // When skip is set, the result is 1 and no client is created. Otherwise a ready status
        // maps to 8 and a pending status maps to 3.
        if (skip) {
            return 1
        }
        val client = SdkClient.loader.getOrCreateInstance(context)
        return when (client.checkStatus()) {
            is ReadyStatus -> 8
            is PendingStatus -> 3
        }
    }

    fun getPreferences(context: Context): Preferences =
        Preferences.instance ?: synchronized(this) {
            Preferences.instance ?: Preferences().also {
                Preferences.instance = it
                // The shared preferences are bound only when the instance is first created, using
                // the context of that first call.
                Preferences.sharedPreferences = context.getSharedPreferences("com.skydoves.balloon", Context.MODE_PRIVATE)
            }
        }

    /**
     * Variant 7 passes the input through unchanged. Every other variant requires a zzhe and
     * returns its zzc(); any other input throws ClassCastException.
     */
    override fun apply(o: Any?): Any? = when (variant) {
        7 -> o
        else -> (o as zzhe).zzc()
    }

    override fun get(): Any = try {
        // Each call returns a new hasher with its own SHA-256 digest. A missing algorithm is
        // rethrown as an unchecked exception.
        DigestHasher(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }

    /**
     * This gives the same result as create(Spec.DEFAULT, null).
     */
    override fun createDefault(): Element = SpecElement(Spec.DEFAULT, null)

    /**
     * Every call throws, whatever the progress value.
     */
    override fun isCachedAt(progress: Float): Boolean = throw IllegalStateException("not implemented")

    override fun create(spec: Spec, options: SpecOptions?): Element = SpecElement(spec, options)

    override fun currentFrame(): Frame = throw IllegalStateException("not implemented")

    override fun provideSummary(preference: Preference): CharSequence? {
        // Only ListPreference is accepted; any other preference type throws ClassCastException.
        val listPreference = preference as ListPreference
        // A null or empty entry is replaced by a fixed string resource, so the summary is never
        // empty.
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(2132018097) else listPreference.entry
    }

    /**
     * The members below return fixed values and ignore their arguments. The progress range is 0.0
     * to 1.0, nothing ever counts as changed, and the instance always reports itself empty.
     */
    override fun getCurrentState(): Int = 1

    override fun hasChangedAt(progress: Float): Boolean = false

    override fun isEmpty(): Boolean = true

    override fun onConfigurationChanged(configuration: Configuration) {}

    override fun startProgress(): Float = 0.0f

    override fun maybeThrowError() {}

    override fun dispose() {}

    override fun onBitmapReady(source: BitmapSource, bitmap: Bitmap) {}

    override fun refresh() {}

    override fun setWebViewClient(client: WebViewClient) {}

    override fun endProgress(): Float = 1.0f

    override fun initialize(retriever: MediaMetadataRetriever, source: Any) {
        // The source must be a ParcelFileDescriptor. It is not closed here, so whoever passed it
        // in still owns it.
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun reset() {}

    /**
     * The task is never read, so the continuation returns null whether the task succeeded or
     * failed.
     */
    override fun then(task: Task<Any?>): Any? = null

    override fun toString(): String = when (variant) {
        // Only variant 7, the pass-through form of apply, gets the descriptive name.
        7 -> "IdentityFunction"
        else -> super.toString()
    }
}
