package app.media2

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import monitoring.MonitoringModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import threading.ExceptionFilter

class DependencyProviderTest {
    /**
     * Kind 8's thread swallows what the module's filter suppresses (CellIdentityMapper kind 28) and
     * hands the rest to the thread's own handler (kind 27), here its group's, which calls the default.
     */
    @Test
    fun kind8ExecutorFiltersUncaughtExceptionsThroughCellIdentityMapper() {
        val reported = LinkedBlockingQueue<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> reported.add(e) }
        try {
            val filter = ExceptionFilter { it is IllegalStateException }
            val executor = DependencyProvider(MonitoringModule(filter), 8).invoke() as ExecutorService
            executor.execute { throw IllegalStateException("suppressed") }
            executor.execute { throw IllegalArgumentException("reported") }
            executor.shutdown()
            executor.awaitTermination(5, TimeUnit.SECONDS)
            assertEquals("reported", reported.poll(5, TimeUnit.SECONDS)?.message)
            assertNull(reported.poll(100, TimeUnit.MILLISECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
