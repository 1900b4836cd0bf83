/*
 * Robolectric tests check DataMapper's conversions, with each test building the mapper from its
 * own integer argument. serialize returns a map of upper-case keys for report kinds, a String for
 * locations and a JSONObject for endpoint results and connections. deserialize turns these back
 * into equal objects, and it also takes a Bundle for pipeline tasks. Null optional fields are left
 * out or come back null. The last test reads traffic counters that ShadowTrafficStats sets.
 */
package connectivity.data

import android.os.Bundle
import app.speedtest.data.GsmCellInfo
import app.speedtest.data.NetworkGeneration
import app.speedtest.data.TrafficDirection
import app.speedtest.data.TrafficMetric
import app.speedtest.data.UdpTestResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTrafficStats
import sdk.CellTower
import sdk.DeviceConnection
import sdk.EndpointTestResult
import sdk.LocationCoreResult
import sdk.LocationData
import sdk.NetworkKind
import sdk.PipelineTaskData
import sdk.ReportRecord
import sdk.ServiceStateInfo
import sdk.TaskSchedule
import sdk.ThroughputServerResult
import sdk.TriggerResult
import sdk.WifiInfo

@RunWith(RobolectricTestRunner::class)
class DataMapperTest {
    private val tower = CellTower(NetworkGeneration.LTE, "262", "01", 7, 12, 123456L, 20, 1300)
    /**
     * One connection with a nested tower and location, used for both the round trip and the
     * malformed-nested-JSON case.
     */
    private val connection = DeviceConnection(
        "c1", 0, 13, 100L, 200L, tower, null, true,
        LocationCoreResult(latitude = 52.5, longitude = 13.4, provider = "gps", mslAltitudeAccuracyMeters = 1.5f),
        nrState = 3, lastTaskTime = 300L,
    )

    @Suppress("UNCHECKED_CAST")
    @Test
    fun serializesEachReportKindToItsMap() {
        assertEquals(mapOf("TRIGGER_TYPE" to "SCREEN_ON"), DataMapper(18).serialize(TriggerResult("SCREEN_ON")))
        // A null trigger type gives an empty map, so null values are left out instead of stored as
        // null.
        assertEquals(emptyMap<String, Any?>(), DataMapper(18).serialize(TriggerResult(null)))

        val throughput = DataMapper(20).serialize(
            ThroughputServerResult(1, 9, 5, 0, 4, 2, 100, 1, 1f, 3, 3f, null, 100, 512, 10, "OK", 40, "[1,2]", null, null, null),
        ) as Map<String, Any?>
        // Map values are boxed, so the latency must come back as a Long (9L) for equality to hold.
        assertEquals(9L, throughput["THROUGHPUT_SERVER_RESPONSE_MAX_LATENCY"])
        assertEquals("[1,2]", throughput["THROUGHPUT_SERVER_RESPONSE_SENT_TIMES"])
        assertFalse(throughput.containsKey("THROUGHPUT_SERVER_RESPONSE_TEST_SERVER"))

        val report = DataMapper(21).serialize(
            ReportRecord(
                5, 1000, "report", 34, 12, 3, 4, 2, 9, "hash", "cohort", 1, 0,
                isConnected = true,
                gsmCell = GsmCellInfo(cid = 77, mcc = "262"),
                serviceState = ServiceStateInfo(isManual = false, roaming = true, operatorNumeric = "26201"),
                location = LocationCoreResult(altitude = 30.0, latitude = null, longitude = 13.4),
                wifi = WifiInfo(ssid = "home", hiddenSsid = false),
            ),
        ) as Map<String, Any?>
        // Widths and flags are converted as the keys expect: the int cid 77 becomes a Long, and
        // booleans become 1 or 0.
        assertEquals(12, report["CLIENT_VRS_CODE"])
        assertEquals(77L, report["GSM_CID"])
        assertEquals(1, report["SS_ROAMING"])
        assertEquals(0, report["SS_IS_MANUAL"])
        assertEquals("26201", report["SS_OPERATOR_NUM"])
        assertEquals(0, report["WF_HIDDEN_SSID"])
        assertEquals(1, report["IS_CONNECTED"])
        // A location without latitude writes none of its keys.
        assertFalse(report.containsKey("ALTITUDE") || report.containsKey("LONGITUDE"))
        assertFalse(report.containsKey("ANDROID_VRS"))

        // The true network-changed flag becomes 1, and the null IP writes no UDP_IP key.
        val udp = DataMapper(26).serialize(UdpTestResult(0.5f, null, "h", null, true, 20, 64, null, "[1]", 800, "udp")) as Map<String, Any?>
        assertEquals(1, udp["UDP_NETWORK_CHANGED"])
        assertEquals("h", udp["UDP_HOST"])
        assertFalse(udp.containsKey("UDP_IP"))
    }

    @Test
    fun locationRoundTripKeepsMissingOptionalsNull() {
        val mapper = DataMapper(19)
        val location = LocationData(52.5, 13.4, "gps", 1L, 2L, 3L, 30.0, 1.5f, 90f, 4f, 7, false, 31.0, null, 2f)
        val text = mapper.serialize(location) as String
        assertEquals(location, mapper.deserialize(text))
        // A blank string falls back to a default location: provider "saved", a utcTime of -1 and
        // null optional altitude.
        val blank = mapper.deserialize(" ") as LocationData
        assertEquals("saved", blank.provider)
        assertEquals(-1L, blank.utcTime)
        assertNull(blank.mslAltitudeMeters)
    }

    @Test
    fun pipelineTaskRoundTripAndDefaultSchedule() {
        val mapper = DataMapper(22)
        val task = PipelineTaskData(9L, "upload", TaskSchedule(null, 10L, 60L, 3, 5L, 6L, 0L, 2, false, false))
        assertEquals(task, mapper.deserialize(mapper.serialize(task)))
        // A bundle holding only the pipeline id gives an empty name and TaskSchedule.DEFAULT.
        val noSchedule = Bundle().apply { putLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", 4L) }
        assertEquals(PipelineTaskData(4L, "", TaskSchedule.DEFAULT), mapper.deserialize(noSchedule))
    }

    @Test
    fun endpointResultRoundTrip() {
        val mapper = DataMapper(27)
        val withError = EndpointTestResult("https://a.test", null, 2, 503, 120L, "timeout")
        val json = mapper.serialize(withError) as JSONObject
        // A null location writes no key, and it still comes back null in the round trip.
        assertFalse(json.has("location"))
        assertEquals(withError, mapper.deserialize(json))
        val ok = EndpointTestResult("https://b.test", "eu", 1, 200, 40L, null)
        assertEquals(ok, mapper.deserialize(mapper.serialize(ok)))
    }

    @Test
    fun deviceConnectionRoundTripAndBadNestedJson() {
        val mapper = DataMapper(0)
        val json = mapper.serialize(connection) as JSONObject
        assertEquals(connection, mapper.deserialize(json))
        // A malformed tower or location is dropped; the rest of the connection stays.
        json.put("device_connection_cell_tower", "{bad").put("device_connection_location", "{bad")
        // Removing the roaming key checks that a missing flag reads as false.
        json.remove("device_connection_is_roaming")
        val back = mapper.deserialize(json) as DeviceConnection
        assertNull(back.cellTower)
        assertNull(back.location)
        assertFalse(back.isRoaming)
        assertEquals(300L, back.lastTaskTime)
    }


    @Test
    fun trafficCountersReadTrafficStatsPerNetwork() {
        ShadowTrafficStats.setTotalTxBytes(1000)
        ShadowTrafficStats.setMobileTxBytes(300)
        ShadowTrafficStats.setTotalRxPackets(50)
        // Wi-Fi counts are total minus mobile: 1000 − 300 = 700 TX bytes and 50 − 20 = 30 RX
        // packets.
        ShadowTrafficStats.setMobileRxPackets(20)
        val counters = DataMapper(7)
        assertEquals(300L, counters.trafficCount(NetworkKind.MOBILE, TrafficDirection.TX, TrafficMetric.BYTES))
        assertEquals(700L, counters.trafficCount(NetworkKind.WIFI, TrafficDirection.TX, TrafficMetric.BYTES))
        assertEquals(30L, counters.trafficCount(NetworkKind.WIFI, TrafficDirection.RX, TrafficMetric.PACKETS))
        // The DROPPED metric returns 0 here.
        assertEquals(0L, counters.trafficCount(NetworkKind.MOBILE, TrafficDirection.RX, TrafficMetric.DROPPED))
        assertEquals(1000L, counters.totalTxBytes())
    }
}
