/*
 * Builds one object on demand, chosen by the kind number fixed at construction and made from the
 * target, which is cast to the type that kind expects. The kinds produce coroutine dispatchers,
 * looper threads with filtering exception handlers, an HTTP client builder, a SQLite open helper
 * and a location client. Others return parent fragments or the target itself, tear down ads, or
 * restart a video stop timer. A target of the wrong type for its kind fails with
 * ClassCastException, and only kind 1 touches the shared companion state.
 */
package app.media2

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import banners.BannerHost
import app.cell.CellIdentityMapper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import codecs.CodecNames
import com.garlano.ituner.media.service2.MediaService2
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.google.android.gms.location.LocationServices
import core.Services
import crashes.CrashModule
import crashes.FilteringExceptionHandler
import crashes.HttpClientModule
import diagnostics.DiagnosticsModule
import kotlinx.coroutines.android.asCoroutineDispatcher
import app.downloader.PlayerSession
import entries.EntryRef
import okhttp3.OkHttpClient
import interstitials.InterstitialHost
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import monitor.ServiceHolder
import monitoring.MonitoringModule
import app.speedtest.data.JsonUtils
import logging.Logger
import playback.TimedSource
import player.PlayerModule
import app.radios.DelegatingAdapter
import reporting.ReportingClient
import results.ResultUtils
import kotlinx.coroutines.flow.Flow
import threading.ExceptionFilter
import threading.FilteringThreadFactory
import tracking.TrackerAdapter
import video.VideoPlayerSource

class DependencyProvider(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Wraps a Handler on the holder's looper, so coroutines dispatched here run as messages on
        // that looper's thread.
        0 -> ((target as ServiceHolder).looper as Looper).let { looper ->
            Handler(looper).asCoroutineDispatcher()
        }
        1 -> (target as () -> File).invoke().let { file ->
            val absolutePath = (file as File).absolutePath
            // The lock makes the check and the add one atomic step, so two stores opened at once
            // on the same path cannot both pass.
            synchronized(activeFilesLock) {
                // Keyed by absolute path; a second claim of the same path throws
                // IllegalStateException, so the file is returned only the first time.
                check(!activeFiles.contains(absolutePath)) {
                    "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore " +
                        "as a singleton or confirm that there is no two DataStore's active on the same file (by confirming " +
                        "that the scope is cancelled)."
                }
                activeFiles.add(absolutePath)
            }
            file
        }
        2 -> {
            val owner = target as SupportSQLiteOpenHelper.Configuration
            val name = owner.name
            val helper: SupportSQLiteOpenHelper
            // A null name keeps the database in memory, so only named databases are moved; for
            // example the name app.db becomes noBackupFilesDir/app.db.
            if (name != null && owner.useNoBackupDirectory) {
                // Place the database in the no-backup directory
                val absolutePath = File(owner.context.noBackupFilesDir, name).absolutePath
                // The path is already absolute, so the no-backup flag is passed as false and the
                // path is used as given.
                helper = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(owner.context, absolutePath, owner.callback, false, owner.allowDataLossOnRecovery))
            } else {
                helper = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(owner.context, name, owner.callback, false, owner.allowDataLossOnRecovery))
            }
            helper
        }
        3 -> (target as FavoritesFragment).requireParentFragment()
        4 -> ReportingClient(
            (target as PlayerModule).tracker,
            Services.getInstance().suggestionsNotifier,
        )
        5 -> (target as RecentsFragment).requireParentFragment()
        6 -> (target as RecommendedFragment).requireParentFragment()
        7 -> (target as MediaService2).let { service ->
            TrackerAdapter(
                DelegatingAdapter(service.locationProvider, 4),
                service.tracker,
            )
        }
        // A pool of one thread runs tasks one at a time in submission order, on threads from a
        // factory given the module's suppression check.
        8 -> ((target as MonitoringModule).exceptionFilter as ExceptionFilter).let { filter ->
            Executors.newFixedThreadPool(
                1,
                FilteringThreadFactory(
                    CellIdentityMapper.uncaughtHandlerAlt,
                    filter::shouldSuppressException,
                    CellIdentityMapper.ignoreThrowableAlt,
                ),
            )
        }
        9 -> Services.resolve((target as ServiceHolder).provider.context, 726007)
        10 -> (target as BannerHost).let { host ->
            val ad = host.ad
            // The listener is detached before destroy is called, then the host's field is cleared;
            // with no ad, only the field is set to null.
            ad?.listener = null
            ad?.destroy()
            host.ad = null
        }
        11 -> (target as Ref.ObjectRef<*>).element
        12 -> (target as DiagnosticsModule).exceptionFilter.let { filter ->
            val predicate = filter::shouldSuppressException
            val s = System.nanoTime().toString()
            // The handler is set before start so it covers the thread's whole run, and looper
            // blocks until the thread has prepared it.
            val thread = HandlerThread(s)
            thread.uncaughtExceptionHandler = FilteringExceptionHandler(1, predicate)
            thread.start()
            thread.looper
        }
        13 -> (target as InterstitialHost).let { host ->
            val ad = host.ad
            ad?.listener = null
            ad?.destroy()
            host.ad = null
        }
        14 -> {
            // The static getFusedLocationProviderClient(Context) is found by reflection, so invoke
            // takes a null receiver and returns the client as Any.
            val method = LocationServices::class.java.getDeclaredMethod("getFusedLocationProviderClient", Context::class.java)
            method.invoke(null, (target as PlayerSession).context as Context)
        }
        15 -> (target as CrashModule).suppressionPolicy.let { policy ->
            val predicate = policy::shouldSuppress
            val s = System.nanoTime().toString()
            val thread = HandlerThread(s)
            // Same looper thread as kind 12, but built from the crash module's policy and passing
            // 0 instead of 1.
            thread.uncaughtExceptionHandler = FilteringExceptionHandler(0, predicate)
            thread.start()
            thread.looper
        }
        // The result is the builder, not a built client: the module's configure hook receives it
        // after the 60-second defaults and can override them.
        16 -> OkHttpClient.Builder().apply {
            val timeout = 60L
            connectTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            // A silent server fails the request after a minute, on writes too.
            writeTimeout(timeout, TimeUnit.SECONDS)
        }.let { builder -> (target as HttpClientModule).configure.invoke(builder) as OkHttpClient.Builder }
        17 -> {
            val source = target as VideoPlayerSource
            TimedSource.recordEvent(source, "VIDEO_STARTED")
            TimedSource.recordEvent(source, "FIRST_FRAME")
            source.cancelPending()
            Logger.log(
                "VideoPlayerSource",
                CodecNames.concat(JsonUtils.builder("Stop timer to execute in "), source.stopDelayMillis, " milliseconds time"),
            )
            // elapsedRealtime is monotonic and counts deep sleep; with stopDelayMillis 5000,
            // stopTask runs about 5000 ms after this stamp.
            source.timerStartedAt = SystemClock.elapsedRealtime()
            source.handler.postDelayed(source.stopTask, source.stopDelayMillis)
            Unit
        }
        18 -> target
        // Holds one null slot per flow: three flows give a three-element array.
        19 -> arrayOfNulls<Any>((target as Array<Flow<*>>).size)
        else -> (target as EntryRef).let { entry ->
            ResultUtils.resolve(entry.owner, entry.key)
        }
    }

    private companion object {
        // The paths of the files whose stores are active (DataStore keeps its own set internal).
        val activeFiles = HashSet<String>()
        /**
         * Dedicated monitor for activeFiles, whose HashSet is not thread-safe on its own.
         */
        val activeFilesLock = Any()
    }
}
