/*
 * Checks SpeedTestMapper's conversions: a latency report flattened into a key map, a result turned
 * into a stored row and back, and upload jobs grouped into endpoint batches. It also checks the
 * fixed answers of its setting and policy methods. Each test builds its own mapper.
 */
package app.speedtest.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeedTestMapperTest {
    @Test
    fun latencyReportMapsPerServerKeys() {
        // Server a has all 11 values set; server b has 3 set and 8 null; the report's third value
        // is null.
        val report = LatencyReport(
            listOf(
                ServerLatency("a", "https://a.test", "a.test", 12.5f, 11f, 1f, 20, 5, "[5,20]", 2, "10.0.0.1"),
                ServerLatency("b", null, null, null, null, 0.5f, null, null, null, 1, null),
            ),
            true,
            null,
        )
        // Keys follow SP_HTTP_LAT_<server index>_<field>, so server b's values use index 1.
        val map = SpeedTestMapper(1).map(report) as Map<*, *>
        assertEquals("a", map["SP_HTTP_LAT_0_NAME"])
        assertEquals(12.5f, map["SP_HTTP_LAT_0_MEAN"])
        assertEquals("10.0.0.1", map["SP_HTTP_LAT_0_IP"])
        assertEquals(0.5f, map["SP_HTTP_LAT_1_SUCC"])
        // A null value produces no key at all rather than a key with null.
        assertFalse(map.containsKey("SP_HTTP_LAT_1_URL"))
        assertEquals(true, map["SP_LAT_UNRELIABLE"])
        assertFalse(map.containsKey("SP_LAT_EVENTS"))
        // Worked count: 11 keys for server a, 3 for server b, plus SP_LAT_UNRELIABLE gives 15; the
        // null third value adds no SP_LAT_EVENTS.
        assertEquals(15, map.size)
    }

    @Test
    fun resultRowRoundTrip() {
        val mapper = SpeedTestMapper(3)
        val result = SpeedTestResult("wifi", 1, 0, TestType.DOWNLOAD, 1700000000000L, 8, 1, 52000L, 11000L, 18L, 3L, 0L, 4096L, true)
        // reverseMap gives a row with id -1, speeds stored as strings ("52000") and the type as
        // its enum name.
        val row = mapper.reverseMap(result) as SpeedTestRow
        assertEquals(-1L, row.id)
        assertEquals("52000", row.downloadSpeed)
        assertEquals("DOWNLOAD", row.type)
        // Mapping the row back yields a result equal to the original, so no field is lost in the
        // round trip.
        assertEquals(result, mapper.map(row))
        assertNull(mapper.map(null))
        assertNull(mapper.reverseMap(null))
    }

    @Test
    fun uploadJobsGroupByEndpointSortedAndEmptyOnesDropped() {
        // Worked case: the job with the empty endpoint is dropped, and j3 and j1 share an
        // endpoint.
        val jobs = listOf(UploadJob("https://a.test", "j3"), UploadJob("", "j0"), UploadJob("https://a.test", "j1"), UploadJob("https://b.test", "j2"))
        @Suppress("UNCHECKED_CAST")
        val batches = (SpeedTestMapper(0).map(jobs) as List<EndpointBatch>).associate { it.endpoint to it.jobs.map(UploadJob::name) }
        // Within a batch jobs are sorted by name, so j3 and j1 come out as j1, j3.
        assertEquals(mapOf("https://a.test" to listOf("j1", "j3"), "https://b.test" to listOf("j2")), batches)
    }

    @Test
    fun settingsGiveNoValueAndPoliciesAreFixed() {
        val mapper = SpeedTestMapper(1)
        assertNull(mapper.wifiOnly())
        assertNull(mapper.maxRetries())
        assertNull(mapper.serverOverride())
        assertFalse(mapper.isRecoverable(IllegalStateException()))
        assertTrue(mapper.accepts(null))
    }
}
