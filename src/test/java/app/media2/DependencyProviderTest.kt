/*
 * Checks three kinds that DependencyProvider builds from a module and a kind number, by using each
 * product. Kind 8 is used as an ExecutorService, kind 16 as an OkHttpClient.Builder that is then
 * built, and kind 17 for the delayed stop it posts to the main looper.
 */
package app.media2

import android.os.Handler
import android.os.Looper
import crashes.HttpClientModule
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import monitoring.MonitoringModule
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import threading.ExceptionFilter
import video.VideoPlayerSource

@RunWith(RobolectricTestRunner::class)
class DependencyProviderTest {
    /**
     * Kind 8's thread swallows what the module's filter suppresses (CellIdentityMapper kind 28) and
     * hands the rest to the thread's own handler (kind 27), here its group's, which calls the default.
     */
    @Test
    fun kind8ExecutorFiltersUncaughtExceptionsThroughCellIdentityMapper() {
        val reported = LinkedBlockingQueue<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Reports that reach the default handler land in the queue. The previous handler is put
        // back in the finally block, so other tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> reported.add(e) }
        try {
            val filter = ExceptionFilter { it is IllegalStateException }
            val executor = DependencyProvider(MonitoringModule(filter), 8).invoke() as ExecutorService
            executor.execute { throw IllegalStateException("suppressed") }
            executor.execute { throw IllegalArgumentException("reported") }
            executor.shutdown()
            // Shutting down and waiting lets both tasks finish before the queue is read.
            executor.awaitTermination(5, TimeUnit.SECONDS)
            assertEquals("reported", reported.poll(5, TimeUnit.SECONDS)?.message)
            // Exactly one report arrives: a second poll of 100 ms finds nothing, so the suppressed
            // exception never reached the default handler.
            assertNull(reported.poll(100, TimeUnit.MILLISECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** Kind 16's HTTP client gives up on a silent server after a minute. */
    @Test
    fun kind16HttpClientTimesOutAfterAMinute() {
        val client = (DependencyProvider(HttpClientModule { it }, 16).invoke() as OkHttpClient.Builder).build()
        assertEquals(listOf(60_000, 60_000, 60_000), listOf(client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis))
    }

    /** Kind 17 stops the video after the source's own stop delay. */
    @Test
    fun kind17StopsTheVideoAfterItsStopDelay() {
        var stopped = false
        val source = VideoPlayerSource(Handler(Looper.getMainLooper()), { stopped = true }, 5_000L)
        DependencyProvider(source, 17).invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_999))
        assertFalse(stopped)
        // Advancing 4 999 ms leaves the stop pending, and one more millisecond reaches the 5 000
        // ms delay and runs the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(stopped)
    }
}
