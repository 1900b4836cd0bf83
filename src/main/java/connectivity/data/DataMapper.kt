/*
 * Converts the SDK's records to and from maps, JSON, strings and Bundles, and reads Android's
 * TrafficStats counters. A single DataMapper also gives fixed answers to several library callback
 * interfaces. The integer kind passed to the constructor picks the branch in serialize,
 * deserialize and construct. A value should be read back by a mapper built with the same kind that
 * wrote it. The companion object holds helpers that flatten the nested parts of a report into one
 * map, and a cached default error classification. It also parses comma-separated numbers and
 * error-code lists, and decides whether a device connection has changed.
 */
package connectivity.data

import android.net.TrafficStats
import android.os.Bundle
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import com.bumptech.glide.util.pool.FactoryPools
import com.facebook.AccessTokenManager
import com.facebook.ProfileManager
import com.facebook.internal.FacebookRequestErrorClassification
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform
import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.speedtest.data.CdmaCellInfo
import sdk.CellTower
import app.speedtest.data.DataUsageInfo
import sdk.DeviceConnection
import app.speedtest.data.DisplayInfo
import sdk.EndpointTestResult
import app.speedtest.data.GsmCellInfo
import app.speedtest.data.JsonUtils
import app.speedtest.data.LightSensorInfo
import sdk.LocationCoreResult
import sdk.LocationData
import logging.Logger
import app.speedtest.data.LteCellInfo
import sdk.Mapper
import sdk.NetworkCapabilitiesInfo
import app.speedtest.data.NetworkGeneration
import sdk.NetworkKind
import sdk.NetworkTrafficProvider
import sdk.PipelineTaskData
import app.speedtest.data.PublicIpInfo
import sdk.ReportRecord
import app.speedtest.data.SignalStrengthInfo
import app.speedtest.data.SimInfo
import app.speedtest.data.StorageInfo
import sdk.TaskSchedule
import sdk.ThroughputServerResult
import app.speedtest.data.TrafficDirection
import app.speedtest.data.TrafficMetric
import sdk.TrafficStatsProvider
import sdk.TriggerResult
import app.speedtest.data.UdpTestResult
import app.speedtest.data.WcdmaCellInfo

/**
 * The kind field is read on every serialize, deserialize and construct call, and it never changes
 * after construction. So each instance stays tied to one record type for its whole life. The
 * traffic, settings, token and menu members ignore it.
 */
class DataMapper(@JvmField val kind: Int) :
    SettingsJsonTransform, AccessTokenManager.RefreshTokenInfo, ObjectConstructor<Any>, FactoryPools.Resetter<Any>,
    MenuPresenter.Callback, Mapper, TrafficStatsProvider, NetworkTrafficProvider {

    /**
     * TrafficStats reports device-wide counters since boot. It returns TrafficStats.UNSUPPORTED
     * when the device does not expose them, and that value is passed through as is.
     */
    override fun totalRxBytes(): Long =
        TrafficStats.getTotalRxBytes()

    override fun totalTxBytes(): Long =
        TrafficStats.getTotalTxBytes()

    /**
     * Adds the received and sent byte counters for one app uid. For example, 500 bytes received
     * and 200 sent return 700.
     */
    override fun uidTotalBytes(uid: Int): Long =
        TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid)

    /**
     * Casts o to the record type that matches kind and builds a different container per kind: a
     * HashMap for 18, 20, 21 and 26, a JSON string for 19, a Bundle for 22, and a JSONObject for
     * 27 and any other kind. Passing an object that doesn't match the kind throws
     * ClassCastException from the cast.
     */
    override fun serialize(o: Any?): Any? {
        when (kind) {
            // The map is empty when triggerType is null, so callers can't tell a missing trigger
            // type from an absent key.
            18 -> {
                val trigger = o as TriggerResult
                return HashMap<String, Any?>().apply {
                    trigger.triggerType?.let { put("TRIGGER_TYPE", it) }
                }
            }
            19 -> {
                val location = o as LocationData
                // Returns the JSON text rather than the JSONObject, and deserialize for kind 19
                // expects exactly this string. Keep the key names in step with the optX calls
                // there.
                return JSONObject().apply {
                    put("latitude", location.latitude)
                    put("longitude", location.longitude)
                    put("provider", location.provider)
                    put("elapsedRealTimeMillis", location.elapsedRealTimeMillis)
                    put("receiveTime", location.receiveTime)
                    put("utcTime", location.utcTime)
                    put("altitude", location.altitude)
                    put("speed", location.speed)
                    put("bearing", location.bearing)
                    put("accuracy", location.accuracy)
                    put("satelliteCount", location.satelliteCount)
                    put("isFromMockProvider", location.isFromMockProvider)
                    // The three altitude-accuracy fields are written only when present. On
                    // reading, their absence turns back into null rather than a default number.
                    location.mslAltitudeMeters?.let { put("mslAltitudeMeters", it) }
                    location.mslAltitudeAccuracyMeters?.let { put("mslAltitudeAccuracyMeters", it) }
                    location.altitudeAccuracyMeters?.let { put("altitudeAccuracyMeters", it) }
                }.toString()
            }
            20 -> {
                val response = o as ThroughputServerResult
                // A flat map with fixed upper-case keys. The scalar measurements are always
                // written, and only testServer and the four collection-like fields are skipped
                // when null.
                return HashMap<String, Any?>().apply {
                    put("THROUGHPUT_SERVER_RESPONSE_MIN_LATENCY", response.minLatency)
                    put("THROUGHPUT_SERVER_RESPONSE_MAX_LATENCY", response.maxLatency)
                    put("THROUGHPUT_SERVER_RESPONSE_AVG_LATENCY", response.avgLatency)
                    put("THROUGHPUT_SERVER_RESPONSE_MIN_JITTER", response.minJitter)
                    put("THROUGHPUT_SERVER_RESPONSE_MAX_JITTER", response.maxJitter)
                    put("THROUGHPUT_SERVER_RESPONSE_AVG_JITTER", response.avgJitter)
                    put("THROUGHPUT_SERVER_RESPONSE_PACKETS_SENT", response.packetsSent)
                    put("THROUGHPUT_SERVER_RESPONSE_PACKETS_DISCARDED", response.packetsDiscarded)
                    put("THROUGHPUT_SERVER_RESPONSE_PACKETS_DISCARD_PERCENTAGE", response.packetsDiscardPercentage)
                    put("THROUGHPUT_SERVER_RESPONSE_PACKETS_LOST", response.packetsLost)
                    put("THROUGHPUT_SERVER_RESPONSE_PACKETS_LOST_PERCENTAGE", response.packetsLostPercentage)
                    response.testServer?.let { put("THROUGHPUT_SERVER_RESPONSE_TEST_SERVER", it) }
                    put("THROUGHPUT_SERVER_RESPONSE_CONFIG_NUMBER_OF_PACKETS", response.configNumberOfPackets)
                    put("THROUGHPUT_SERVER_RESPONSE_CONFIG_PACKET_SIZE", response.configPacketSize)
                    put("THROUGHPUT_SERVER_RESPONSE_CONFIG_PACKET_DELAY", response.configPacketDelay)
                    put("THROUGHPUT_SERVER_RESPONSE_TEST_STATUS", response.testStatus)
                    put("THROUGHPUT_SERVER_RESPONSE_DNS_LOOKUP_TIME", response.dnsLookupTime)
                    response.sentTimes?.let { put("THROUGHPUT_SERVER_RESPONSE_SENT_TIMES", it) }
                    response.receivedTimes?.let { put("THROUGHPUT_SERVER_RESPONSE_RECEIVED_TIMES", it) }
                    response.receivedPackets?.let { put("THROUGHPUT_SERVER_RESPONSE_RECEIVED_PACKETS", it) }
                    response.events?.let { put("THROUGHPUT_SERVER_RESPONSE_EVENTS", it) }
                }
            }
            // Report records have enough nested groups that their flattening lives in reportToMap.
            21 -> {
                return reportToMap(o)
            }
            22 -> {
                val task = o as PipelineTaskData
                // Deserialize for kind 22 reads these exact keys back. Renaming one on either side
                // makes that value come back as 0 or the default schedule.
                return Bundle().apply {
                    putLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", task.pipelineId)
                    putString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", task.task)
                    val schedule = task.schedule
                    // Only six schedule values travel in the Bundle. The other TaskSchedule
                    // arguments are rebuilt with fixed values on the way back.
                    putLong("key_initial_delay", schedule.initialDelay)
                    putLong("key_repeat_period", schedule.repeatPeriod)
                    putInt("key_repeat_count", schedule.repeatCount)
                    putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime)
                    putLong("key_schedule_execution_time", schedule.scheduleExecutionTime)
                    putInt("key_current_execution_count", schedule.currentExecutionCount)
                }
            }
            26 -> {
                val udp = o as UdpTestResult
                return HashMap<String, Any?>().apply {
                    put("UDP_ECHO_FACTOR", udp.echoFactor)
                    udp.events?.let { put("UDP_EVENTS", it) }
                    udp.host?.let { put("UDP_HOST", it) }
                    udp.ip?.let { put("UDP_IP", it) }
                    // Booleans go into these maps as 1 or 0 rather than true or false. For
                    // example, a changed network gives UDP_NETWORK_CHANGED = 1.
                    put("UDP_NETWORK_CHANGED", if (udp.networkChanged) 1 else 0)
                    put("UDP_PACKETS_SENT", udp.packetsSent)
                    put("UDP_PAYLOAD_SIZE", udp.payloadSize)
                    udp.receivedTimes?.let { put("UDP_RECEIVED_TIMES", it) }
                    udp.sentTimes?.let { put("UDP_SENT_TIMES", it) }
                    put("UDP_TARGET_SEND_KBPS", udp.targetSendKbps)
                    put("UDP_TEST_NAME", udp.testName)
                }
            }
            27 -> {
                val endpoint = o as EndpointTestResult
                // Unlike kind 19, this branch returns the JSONObject itself. Deserialize for kind
                // 27 takes a JSONObject, not a string.
                return JSONObject().apply {
                    endpoint.url?.let { put("url", it) }
                    endpoint.location?.let { put("location", it) }
                    // endpoint_type, response_code and latency_ms are always written. url,
                    // location and exception are written only when non-null.
                    put("endpoint_type", endpoint.endpointType)
                    put("response_code", endpoint.responseCode)
                    put("latency_ms", endpoint.latencyMs)
                    endpoint.exception?.let { put("exception", it) }
                }
            }
            else -> {
                // Any kind not listed above is treated as a DeviceConnection. The id and roaming
                // flag are always written, and the other fields only when non-null.
                val connection = o as DeviceConnection
                return JSONObject().apply {
                    put("device_connection_id", connection.id)
                    connection.startTime?.let { put("device_connection_start_time", it) }
                    connection.endTime?.let { put("device_connection_end_time", it) }
                    connection.type?.let { put("device_connection_type", it) }
                    connection.mobileSubtype?.let { put("device_connection_mobile_subtype", it) }
                    connection.wifiBssid?.let { put("device_connection_wifi_bssid", it) }
                    // The cell tower and location are stored as nested values. Deserialize reads
                    // them with optStringOrNull and parses that text again as JSON.
                    connection.cellTower?.toJson()?.let { put("device_connection_cell_tower", it) }
                    put("device_connection_is_roaming", connection.isRoaming)
                    connection.location?.toJsonString()?.let { put("device_connection_location", it) }
                    connection.nrState?.let { put("device_connection_nr_state", it) }
                    connection.lastTaskTime?.let { put("device_connection_last_task_time", it) }
                }
            }
        }
    }

    /**
     * Handles kinds 19, 22 and 27 by name. Every other kind goes to the device-connection branch,
     * which casts o to JSONObject.
     */
    override fun deserialize(o: Any?): Any? {
        when (kind) {
            19 -> {
                val text = o as String
                // Blank text becomes an empty object, so every field falls back to its default
                // instead of throwing a JSONException.
                val json = if (text.isBlank()) JSONObject() else JSONObject(text)
                // Missing values get fixed defaults. With an empty object, latitude and longitude
                // are 0.0, provider is "saved", the three times are -1, and speed, bearing and
                // accuracy are 0f. The satellite count is 0 and the mock flag is false, while the
                // three altitude-accuracy fields are null.
                return LocationData(
                    json.optDouble("latitude", 0.0),
                    json.optDouble("longitude", 0.0),
                    json.optString("provider", "saved"), json.optLong("elapsedRealTimeMillis", -1L),
                    json.optLong("receiveTime", -1L),
                    json.optLong("utcTime", -1L),
                    json.optDouble("altitude", 0.0),
                    JsonUtils.optFloatOrNull("speed", json)?.toFloat() ?: 0f,
                    JsonUtils.optFloatOrNull("bearing", json)?.toFloat() ?: 0f,
                    JsonUtils.optFloatOrNull("accuracy", json)?.toFloat() ?: 0f,
                    json.optInt("satelliteCount", 0),
                    json.optBoolean("isFromMockProvider", false),
                    JsonUtils.optDoubleOrNull("mslAltitudeMeters", json),
                    JsonUtils.optFloatOrNull("mslAltitudeAccuracyMeters", json),
                    JsonUtils.optFloatOrNull("altitudeAccuracyMeters", json)
                )
            }
            22 -> {
                val bundle = o as Bundle
                // Bundle.getLong gives 0 when the key is absent, so a Bundle without a pipeline id
                // yields id 0 rather than an error.
                val j = bundle.getLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID")
                // A missing task string becomes an empty string, so PipelineTaskData always gets a
                // non-null task.
                val string = bundle.getString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK") ?: ""
                // The presence of key_initial_delay is taken to mean all six schedule keys were
                // written together, as serialize for kind 22 does. Without it the shared default
                // schedule is used.
                return PipelineTaskData(j, string, if (bundle.containsKey("key_initial_delay")) {
                    // The arguments the Bundle doesn't carry are filled with null, 0L and two
                    // false values. Their serialized values are not restored.
                    TaskSchedule(null, bundle.getLong("key_initial_delay"), bundle.getLong("key_repeat_period"), bundle.getInt("key_repeat_count"), bundle.getLong("key_last_successful_execution_time"),
                        bundle.getLong("key_schedule_execution_time"),
                        0L,
                        bundle.getInt("key_current_execution_count"), false, false)
                } else {
                    TaskSchedule.DEFAULT
                })
            }
            27 -> {
                val json = o as JSONObject
                // url is read with getString, which throws JSONException when the key is missing.
                // location and exception come back as null when absent, and the three numbers
                // default to 0.
                return EndpointTestResult(
                    json.getString("url"), JsonUtils.optStringOrNull("location", json),
                    json.optInt("endpoint_type"),
                    json.optInt("response_code"),
                    json.optLong("latency_ms"),
                    JsonUtils.optStringOrNull("exception", json)
                )
            }
            else -> {
                val json = o as JSONObject
                // The connection id is required: getString throws JSONException if it is missing.
                // The other top-level fields come back as null when absent.
                val connectionId = json.getString("device_connection_id")
                val type = JsonUtils.optIntOrNull("device_connection_type", json)
                val mobileSubType = JsonUtils.optIntOrNull("device_connection_mobile_subtype", json)
                val durationType = JsonUtils.optLongOrNull("device_connection_start_time", json)
                val durationType2 = JsonUtils.optLongOrNull("device_connection_end_time", json)
                val cellTowerJson = JsonUtils.optStringOrNull("device_connection_cell_tower", json)
                // A null, empty or blank tower string logs a warning and yields no tower.
                // Malformed JSON is caught below and also yields null, so one bad nested value
                // never fails the whole connection.
                val cellTower = if (cellTowerJson == null || cellTowerJson.isEmpty() || cellTowerJson.isBlank()) {
                    Logger.warning("CellTower", "Null or blank JSON")
                    null
                } else {
                    try {
                        val towerJson = JSONObject(cellTowerJson)
                        // An absent generation name falls back to UNKNOWN's own name, so fromName
                        // always gets a string. The remaining tower fields are nullable.
                        CellTower(NetworkGeneration.fromName(towerJson.optString("cell_tower_network_generation", NetworkGeneration.UNKNOWN.name)),
                            JsonUtils.optStringOrNull("cell_tower_mcc", towerJson),
                            JsonUtils.optStringOrNull("cell_tower_mnc", towerJson),
                            JsonUtils.optIntOrNull("cell_tower_lac", towerJson),
                            JsonUtils.optIntOrNull("cell_tower_pci", towerJson),
                            JsonUtils.optLongOrNull("cell_tower_cid", towerJson),
                            JsonUtils.optIntOrNull("cell_tower_bandwidth", towerJson),
                            JsonUtils.optIntOrNull("cell_tower_rfcn", towerJson)
                        )
                    } catch (e: JSONException) {
                        // Only JSONException is caught here. Other exceptions from fromName or the
                        // tower constructor still reach the caller.
                        Logger.error("CellTower", "Trying to parse invalid JSON: $cellTowerJson")
                        null
                    }
                }
                val wifiBssid = JsonUtils.optStringOrNull("device_connection_wifi_bssid", json)
                // A missing roaming flag becomes false when the connection is built below.
                val bool = JsonUtils.optBooleanOrNull("device_connection_is_roaming", json)
                val locationJson = JsonUtils.optStringOrNull("device_connection_location", json)
                // Unlike the cell tower, a blank location string gives null without any log line.
                // Parsing failures are logged and also give null.
                val location = if (locationJson == null || locationJson.isEmpty() || locationJson.isBlank()) {
                    null
                } else {
                    try {
                        val locationObject = JSONObject(locationJson)
                        LocationCoreResult(
                            JsonUtils.optDoubleOrNull("altitude", locationObject), JsonUtils.optDoubleOrNull("latitude", locationObject),
                            JsonUtils.optDoubleOrNull("longitude", locationObject),
                            JsonUtils.optDoubleOrNull("accuracy", locationObject), JsonUtils.optLongOrNull("age", locationObject),
                            JsonUtils.optBooleanOrNull("mocking_enabled", locationObject),
                            JsonUtils.optDoubleOrNull("speed", locationObject), JsonUtils.optLongOrNull("time", locationObject),
                            JsonUtils.optStringOrNull("provider", locationObject),
                            JsonUtils.optDoubleOrNull("msl_altitude_meters", locationObject),
                            JsonUtils.optFloatOrNull("msl_altitude_accuracy_meters", locationObject),
                            JsonUtils.optFloatOrNull("altitude_accuracy_meters", locationObject)
                        )
                    } catch (e: JSONException) {
                        Logger.error("LocationCoreResult", "Trying to parse invalid JSON: $locationJson")
                        null
                    }
                }
                // The two null arguments stand for values the JSON form does not store. The NR
                // state and last task time are restored only when present.
                return DeviceConnection(connectionId, type,
                    mobileSubType, durationType, durationType2, cellTower, wifiBssid,
                    bool ?: false, location, null, null,
                    JsonUtils.optIntOrNull("device_connection_nr_state", json),
                    JsonUtils.optLongOrNull("device_connection_last_task_time", json)
                )
            }
        }
    }

    /**
     * Nothing to release, since this object keeps no menu state.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    override fun uidTxBytes(uid: Int): Long =
        TrafficStats.getUidTxBytes(uid)

    override fun uidRxBytes(uid: Int): Long =
        TrafficStats.getUidRxBytes(uid)

    /**
     * The SDK's shared profile manager, created on the first call.
     */
    @Synchronized
    fun profileManagerInstance(): ProfileManager = ProfileManager.getInstance()

    /**
     * Kind 12 builds an empty ArrayDeque and every other kind an empty TreeMap. A TreeMap needs
     * mutually comparable keys, or inserts throw ClassCastException.
     */
    override fun construct(): Any =
        when (kind) {
            12 -> ArrayDeque<Any?>()
            else -> TreeMap<Any?, Any?>()
        }

    /**
     * Fixed constant returned for every instance. graphPath below works the same way.
     */
    override val grantType: String get() = "ig_refresh_token"

    /**
     * Empties the pooled object in place before reuse. Objects that are not a MutableList make the
     * cast throw ClassCastException.
     */
    override fun reset(o: Any) {
        (o as MutableList<*>).clear()
    }

    /**
     * The JSON argument is ignored. Every call returns the same defaults, with an expiry one hour
     * after the current time.
     */
    override fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings = defaultSettings(currentTimeProvider)

    override val graphPath: String get() = "refresh_access_token"

    /**
     * Always returns false and opens nothing itself.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    // Network ordinal 0 reads the mobile counters, 1 the totals minus the mobile share.
    override fun trafficCount(network: NetworkKind, direction: TrafficDirection, metric: TrafficMetric): Long? {
        // Only ordinals 0 and 1 are handled; any other ordinal throws
        // NoWhenBranchMatchedException. DROPPED always yields 0 for both networks and both
        // directions.
        val count: Long = when (network.ordinal) {
            0 -> when (direction) {
                TrafficDirection.TX -> when (metric) {
                    TrafficMetric.BYTES -> TrafficStats.getMobileTxBytes()
                    TrafficMetric.PACKETS -> TrafficStats.getMobileTxPackets()
                    TrafficMetric.DROPPED -> 0L
                }
                TrafficDirection.RX -> when (metric) {
                    TrafficMetric.BYTES -> TrafficStats.getMobileRxBytes()
                    TrafficMetric.PACKETS -> TrafficStats.getMobileRxPackets()
                    TrafficMetric.DROPPED -> 0L
                }
            }
            1 -> when (direction) {
                TrafficDirection.TX -> when (metric) {
                    // For ordinal 1 the mobile share is taken off the device total. For example,
                    // 10,000 bytes sent in total with 3,000 on mobile gives 7,000.
                    TrafficMetric.BYTES -> TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()
                    TrafficMetric.PACKETS -> TrafficStats.getTotalTxPackets() - TrafficStats.getMobileTxPackets()
                    TrafficMetric.DROPPED -> 0L
                }
                TrafficDirection.RX -> when (metric) {
                    TrafficMetric.BYTES -> TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()
                    TrafficMetric.PACKETS -> TrafficStats.getTotalRxPackets() - TrafficStats.getMobileRxPackets()
                    TrafficMetric.DROPPED -> 0L
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return count
    }

    @Synchronized
    fun errorClassification(): FacebookRequestErrorClassification {
        // Builds the classification on the first call and keeps it in the companion field. Later
        // calls on any instance return the same object.
        if (defaultClassification == null) {
            defaultClassification = defaultErrorClassification()
        }
        return defaultClassification
            ?: throw NullPointerException("null cannot be cast to non-null type com.facebook.internal.FacebookRequestErrorClassification")
    }

    /**
     * Flattens one report into a single HashMap with upper-case keys. Each nested group is skipped
     * whole when null, and within a group each field is skipped when null. Booleans are stored as
     * 1 or 0, and a later put to the same key replaces the earlier value.
     */
    private fun reportToMap(o: Any?): Any {
        val report = o as ReportRecord
        val map = HashMap<String, Any?>()
        // The id, time, name, SDK level, version codes, config fields, cohort and connection type
        // are written even when their value is null.
        map["_id"] = report.id
        map["TIME"] = report.time
        map["NAME"] = report.name
        map["ANDROID_SDK"] = report.androidSdk
        report.androidVersion?.let { map["ANDROID_VRS"] = it }
        val appVersionCode = report.appVersionCode
        map["APP_VRS_CODE"] = appVersionCode
        // The app version code is also written under CLIENT_VRS_CODE, so both keys carry the same
        // value.
        map["CLIENT_VRS_CODE"] = appVersionCode
        map["APP_VRS_CODE"] = appVersionCode
        map["DC_VRS_CODE"] = report.dcVersionCode
        map["DB_VRS_CODE"] = report.dbVersionCode
        map["REPORT_CONFIG_REVISION"] = report.reportConfigRevision
        map["REPORT_CONFIG_ID"] = report.reportConfigId
        map["CONFIG_HASH"] = report.configHash
        map["COHORT_ID"] = report.cohortId
        map["NETWORK_CONNECTION_TYPE"] = report.networkConnectionType
        report.cellsInfo?.let { map["CELLS_INFO"] = it }
        report.deviceSettings?.let { c ->
            c.dataEnabled?.let { map["DATA_ENABLED"] = if (it) 1 else 0 }
            c.preferredNetworkMode?.let { map["PREFERRED_NETWORK_MODE"] = it }
            c.adaptiveConnectivityEnabled?.let { map["ADAPTIVE_CONNECTIVITY_ENABLED"] = if (it) 1 else 0 }
            c.airplaneModeOn?.let { map["IS_AIRPLANE_MODE_ON"] = if (it) 1 else 0 }
            c.tethering?.let { map["IS_TETHERING"] = if (it) 1 else 0 }
        }
        report.serviceState?.let { c ->
            map["SS_IS_MANUAL"] = if (c.isManual) 1 else 0
            c.operatorAlphaLong?.let { map["SS_OPERATOR_ALPHA_LNG"] = it }
            c.operatorNumeric?.let { map["SS_OPERATOR_NUM"] = it }
            map["SS_ROAMING"] = if (c.roaming) 1 else 0
            c.state?.let { map["SS_STATE"] = it }
            c.usingCarrierAggregation?.let { map["SS_IS_USING_CARRIER_AGGREGATION"] = if (it) 1 else 0 }
            c.stringValue?.let { map["SS_STRING_VALUE"] = it }
            c.cellBandwidths?.let { map["SS_CELL_BANDWIDTHS"] = it }
            c.updateTime?.let { map["SS_UPDATE_TIME"] = it }
            c.networkRegistrationInfo?.let { map["NETWORK_REGISTRATION_INFO"] = it }
        }
        report.permissions?.let { c ->
            c.readPhoneState?.let { map["PM_READ_PHONE_STATE"] = it }
            c.readBasicPhoneState?.let { map["PM_READ_BASIC_PHONE_STATE"] = it }
            c.accessFineLocation?.let { map["PM_ACCESS_FINE_LOCATION"] = it }
            c.accessCoarseLocation?.let { map["PM_ACCESS_COARSE_LOCATION"] = it }
            c.accessBackgroundLocation?.let { map["PM_ACCESS_BACKGROUND_LOCATION"] = it }
        }
        report.location?.let { c ->
            val latitude = c.latitude
            val longitude = c.longitude
            // Location keys are written only when both latitude and longitude are present. A fix
            // with only one coordinate drops the whole location group, including altitude and
            // provider.
            if (latitude != null && longitude != null) {
                c.altitude?.let { map["ALTITUDE"] = it }
                map["LATITUDE"] = latitude
                map["LONGITUDE"] = longitude
                c.accuracy?.let { map["LOC_ACCURACY"] = it }
                c.age?.let { map["LOC_AGE"] = it }
                c.mockingEnabled?.let { map["LOC_MOCKING_ENABLED"] = if (it) 1 else 0 }
                c.speed?.let { map["LOC_SPEED"] = it }
                c.time?.let { map["LOC_TIME"] = it }
                c.provider?.let { map["LOC_PROVIDER"] = it }
                c.mslAltitudeMeters?.let { map["LOC_MSL_ALTITUDE_METERS"] = it }
                c.mslAltitudeAccuracyMeters?.let { map["LOC_MSL_ALTITUDE_ACCURACY_METERS"] = it }
                c.altitudeAccuracyMeters?.let { map["ALTITUDE_ACCURACY_METERS"] = it }
            }
        }
        report.locationSettings?.let { c ->
            c.locationEnabled?.let { map["LOC_ENABLED"] = if (it) 1 else 0 }
        }
        report.subscription?.let { c ->
            c.activeCount?.let { map["SB_ACTIVE_COUNT"] = it }
            c.carrierName?.let { map["SB_CARRIER_NAME"] = it }
            c.dataRoaming?.let { map["SB_DATA_ROAMING"] = it }
            c.displayName?.let { map["SB_DISPLAY_NAME"] = it }
            c.subscriptionId?.let { map["SB_ID"] = it }
            c.isDataSim?.let { map["SB_IS_DATA_SIM"] = if (it) 1 else 0 }
            c.isDefaultSim?.let { map["SB_IS_DEFAULT_SIM"] = if (it) 1 else 0 }
            c.isSmsSim?.let { map["SB_IS_SMS_SIM"] = if (it) 1 else 0 }
            c.isVoiceSim?.let { map["SB_IS_VOICE_SIM"] = if (it) 1 else 0 }
            c.mccMncList?.let { map["SB_MCCMNC_LIST"] = it }
            c.networkId?.let { map["SB_NETWORK_ID"] = it }
            c.slotIndex?.let { map["SB_SLOT_INDEX"] = it }
            c.cardId?.let { map["SB_CARD_ID"] = it }
            c.isEmbedded?.let { map["SB_IS_EMBEDDED"] = if (it) 1 else 0 }
            c.activeDataId?.let { map["SB_ACTIVE_DATA_ID"] = it }
        }
        report.telephony?.let { c ->
            c.callState?.let { map["CALL_STATE"] = it }
            c.dataActivity?.let { map["DATA_ACTIVITY"] = it }
            c.dataState?.let { map["DATA_STATE"] = it }
            c.isNetworkRoaming?.let { map["IS_NETWORK_ROAMING"] = if (it) 1 else 0 }
            c.slicingSupported?.let { map["CAPABILITY_SLICING_SUPPORTED"] = if (it) 1 else 0 }
            c.networkId?.let { map["NETWORK_ID"] = it }
            c.networkIdSim?.let { map["NETWORK_ID_SIM"] = it }
            c.networkName?.let { map["NETWORK_NAME"] = it }
            c.networkNameSim?.let { map["NETWORK_NAME_SIM"] = it }
            c.networkType?.let { map["NETWORK_TYPE_INT"] = it }
            c.voiceNetworkType?.let { map["VOICE_NETWORK_TYPE_INT"] = it }
            c.activeModemCount?.let { map["ACTIVE_MODEM_COUNT"] = it }
            c.supportedModemCount?.let { map["SUPPORTED_MODEM_COUNT"] = it }
            c.isDataCapable?.let { map["IS_DATA_CAPABLE"] = if (it) 1 else 0 }
            c.isDataConnectionAllowed?.let { map["IS_DATA_CONNECTION_ALLOWED"] = if (it) 1 else 0 }
            c.dataDisabledReasons?.let { map["DATA_DISABLED_REASONS"] = it }
            c.equivalentHomePlmns?.let { map["EQUIVALENT_HOME_PLMNS"] = it }
            c.isActiveNetworkMetered?.let { map["IS_ACTIVE_NETWORK_METERED"] = if (it) 1 else 0 }
            c.restrictBackgroundStatus?.let { map["RESTRICT_BACKGROUND_STATUS"] = it }
            c.dnsServers?.let { map["DNS_SERVERS"] = it }
            c.premiumCapabilities?.let { map["PREMIUM_CAPABILITIES_AVAILABLE_FOR_PURCHASE"] = it }
            c.isMobileDataEnabledByUser?.let { map["IS_MOBILE_DATE_ENABLED_BY_USER"] = if (it) 1 else 0 }
        }
        report.appState?.let { c ->
            c.isAppInactive?.let { map["IS_APP_INACTIVE"] = if (it) 1 else 0 }
            c.foregroundAppProcess?.let { map["FOREGROUND_APP_PROCESS"] = if (it) 1 else 0 }
            c.isDeviceIdle?.let { map["IS_DEVICE_IDLE"] = if (it) 1 else 0 }
            c.isPowerSaveMode?.let { map["IS_POWER_SAVE_MODE"] = if (it) 1 else 0 }
            c.appStandbyBucket?.let { map["APP_STANDBY_BUCKET"] = it }
            c.isIgnoringBatteryOptimizations?.let { map["IS_IGNORING_BATTERY_OPTIMIZATIONS"] = if (it) 1 else 0 }
        }
        // The experimental value is stored as a single entry without being unpacked.
        report.experimental?.let { map["EXPERIMENTAL"] = it }
        report.wifi?.let { c ->
            c.bssid?.let { map["WF_BSSID"] = it }
            c.frequency?.let { map["WF_FREQ"] = it }
            c.ssid?.let { map["WF_SSID"] = it }
            c.hiddenSsid?.let { map["WF_HIDDEN_SSID"] = if (it) 1 else 0 }
            c.linkSpeed?.let { map["WF_LINK_SPD"] = it }
            c.rssi?.let { map["WF_RSSI"] = it }
            c.ipAddress?.let { map["WF_IP"] = it }
            c.supplicantState?.let { map["WF_SUPPLICANT_STATE"] = it }
            c.capabilities?.let { map["WF_CAPABILITIES"] = it }
            c.centerFrequency0?.let { map["WF_CENTER_FQ_0"] = it }
            c.centerFrequency1?.let { map["WF_CENTER_FQ_1"] = it }
            c.channelWidth?.let { map["WF_CHANNEL_WD"] = it }
            c.scanResultFrequency?.let { map["WF_FQ"] = it }
            c.is80211mcResponder?.let { map["WF_80211MC"] = if (it) 1 else 0 }
            c.isPasspoint?.let { map["WF_PASSPOINT"] = if (it) 1 else 0 }
            c.level?.let { map["WF_LEVEL"] = it }
            c.operatorName?.let { map["WF_OPERATOR_NAME"] = it }
            c.venueName?.let { map["WF_VENUE_NAME"] = it }
            c.scanAge?.let { map["WF_SCAN_AGE"] = it }
            c.wifiOn?.let { map["WIFI_ON"] = if (it) 1 else 0 }
            c.wifiStandard?.let { map["WF_STANDARD"] = it }
            c.subscriptionId?.let { map["WF_SUBSCRIPTION_ID"] = it }
            c.txLinkSpeedMbps?.let { map["WF_TX_LINK_SPEED_MBPS"] = it }
            c.rxLinkSpeedMbps?.let { map["WF_RX_LINK_SPEED_MBPS"] = it }
            c.provisionerCarrierName?.let { map["WF_PROVISIONER_CARRIER_NAME"] = it }
            c.currentSecurityType?.let { map["WF_CURRENT_SECURITY_TYPE"] = it }
            c.infoString?.let { map["WF_INFO_STRING"] = it }
            c.obtainingIpAddressDuration?.let { map["WF_OBTAINING_IP_ADDRESS_DURATION"] = it }
            c.authenticationDuration?.let { map["WF_AUTHENTICATION_DURATION"] = it }
            c.lastBssid?.let { map["LAST_WF_BSSID"] = it }
            c.lastBssidTimestamp?.let { map["LAST_WF_BSSID_TIMESTAMP"] = it }
        }
        report.dhcp?.let { c ->
            c.dns1?.let { map["DHCP_DNS1"] = it }
            c.dns2?.let { map["DHCP_DNS2"] = it }
            c.gateway?.let { map["DHCP_GATEWAY"] = it }
            c.ipAddress?.let { map["DHCP_IP"] = it }
            c.leaseDuration?.let { map["DHCP_LEASE_DUR"] = it }
            c.netmask?.let { map["DHCP_NETMASK"] = it }
            c.serverAddress?.let { map["DHCP_SERVER_ADDR"] = it }
        }
        // From here on several groups are written by the companion helpers. Each one writes
        // nothing when its group is null.
        putNetworkCapabilities(report.networkCapabilities, map)
        report.battery?.let { c ->
            c.level?.let { map["BT_LEVEL"] = it }
            c.scale?.let { map["BT_SCALE"] = it }
            c.health?.let { map["BT_HEALTH"] = it }
            c.plugged?.let { map["BT_PLUGGED"] = it }
            c.status?.let { map["BT_STATUS"] = it }
            c.technology?.let { map["BT_TECH"] = it }
            c.temperature?.let { map["BT_TEMP"] = it }
            c.voltage?.let { map["BT_VOLT"] = it }
            c.present?.let { map["BT_PRESENT"] = if (it) 1 else 0 }
            c.currentAverage?.let { map["BT_CURRENT_AVERAGE"] = it }
            c.currentNow?.let { map["BT_CURRENT_NOW"] = it }
            c.chargeCounter?.let { map["BT_CHARGE_COUNTER"] = it }
            c.energyCounter?.let { map["BT_ENERGY_COUNTER"] = it }
            c.chargingCycleCount?.let { map["BT_CHARGING_CYCLE_COUNT"] = it }
        }
        putGsmCellInfo(report.gsmCell, map)
        putLteCellInfo(report.lteCell, map)
        putCdmaCellInfo(report.cdmaCell, map)
        putWcdmaCellInfo(report.wcdmaCell, map)
        putSimInfo(report.sim, map)
        report.screen?.let { c ->
            c.screenOn?.let { map["SCREEN_ON"] = if (it) 1 else 0 }
            c.screenLocked?.let { map["SCREEN_LOCKED"] = if (it) 1 else 0 }
        }
        report.esim?.let { c ->
            c.enabled?.let { map["IS_ESIM_ENABLED"] = if (it) 1 else 0 }
            c.osVersion?.let { map["ESIM_OS_VERSION"] = it }
            c.cardIdForDefaultEuicc?.let { map["ESIM_CARD_ID_FOR_DEFAULT_EUICC"] = it }
        }
        putSignalStrengthInfo(report.signalStrength, map)
        putDisplayInfo(report.displayInfo, map)
        putPublicIpInfo(report.publicIp, map)
        putDataUsageInfo(report.dataUsage, map)
        report.physicalChannelConfig?.let { c ->
            c.configString?.let { map["PHYSICAL_CHANNEL_CONFIG_STRING"] = it }
            c.timestamp?.let { map["PHYSICAL_CHANNEL_CONFIG_TIMESTAMP"] = it }
        }
        // ELAPSED_REAL_TIME is skipped when null, but AUDIO_MODE below is always written.
        report.elapsedRealTime?.let { map["ELAPSED_REAL_TIME"] = it }
        map["AUDIO_MODE"] = report.audioMode
        report.connection?.let { c ->
            c.connectionId?.let { map["CONNECTION_ID"] = it }
            c.startTime?.let { map["CONNECTION_START_TIME"] = it }
        }
        putStorageInfo(report.storage, map)
        putLightInfo(report.light, map)
        // IS_CONNECTED is written last, and the finished map is returned to serialize for kind 21.
        report.isConnected?.let { map["IS_CONNECTED"] = if (it) 1 else 0 }
        return map
    }

    /**
     * Holds state and helpers shared by every DataMapper instance, whatever its kind.
     */
    companion object {
        // The SDK keeps its own default classification private, so this one is cached here.
        private var defaultClassification: FacebookRequestErrorClassification? = null

        /**
         * Builds two categories, "transient" and "login_recoverable", each listing its error codes
         * with no subcodes. createFromJSON must accept this array, because the !! throws
         * NullPointerException if it returns null.
         */
        @JvmStatic
        fun defaultErrorClassification(): FacebookRequestErrorClassification {
            val transientErrors = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val loginRecoverableErrors = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            // The SDK's constructor is internal to it, so the categories go through its public JSON form.
            val categories = JSONArray()
            for ((name, errors) in listOf("transient" to transientErrors, "login_recoverable" to loginRecoverableErrors)) {
                // Each category becomes an object with a name and an items array of code objects.
                // The null subcode sets in the maps are not written; only the keys are used.
                categories.put(JSONObject().put("name", name).put("items", JSONArray(errors.keys.map { JSONObject().put("code", it) })))
            }
            return FacebookRequestErrorClassification.createFromJSON(categories)!!
        }

        /**
         * The expiry is the current time plus 3,600,000 ms. A clock at 1,000,000 ms gives
         * 4,600,000 ms. The other numbers are passed to the Settings constructor unchanged.
         */
        @JvmStatic
        fun defaultSettings(timeProvider: CurrentTimeProvider): Settings {
            val sessionData = Settings.SessionData(8)
            val featureFlags = Settings.FeatureFlagData(true, false, false)
            val expiresAt = timeProvider.currentTimeMillis + 3600000
            return Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        /**
         * Writes the CDMA cell identity under the CDMA_ keys and its signal readings under the
         * CS_CDMA_ and CS_EVDO_ keys. A null cell writes nothing.
         */
        @JvmStatic
        fun putCdmaCellInfo(cell: CdmaCellInfo?, out: HashMap<String, Any?>) {
            cell?.let { c ->
                c.bsid?.let { out["CDMA_BSID"] = it }
                c.systemId?.let { out["CDMA_SYS_ID"] = it }
                c.networkId?.let { out["CDMA_NET_ID"] = it }
                c.latitude?.let { out["CDMA_LAT"] = it }
                c.longitude?.let { out["CDMA_LNG"] = it }
                c.asu?.let { out["CS_CDMA_ASU"] = it }
                c.dbm?.let { out["CS_CDMA_DBM"] = it }
                c.ecio?.let { out["CS_CDMA_ECIO"] = it }
                c.level?.let { out["CS_CDMA_LEVEL"] = it }
                c.evdoDbm?.let { out["CS_EVDO_DBM"] = it }
                c.evdoEcio?.let { out["CS_EVDO_ECIO"] = it }
                c.evdoLevel?.let { out["CS_EVDO_LEVEL"] = it }
                c.evdoSnr?.let { out["CS_EVDO_SNR"] = it }
            }
        }

        /**
         * Copies each non-null usage counter under a DT_ key. The DELTA keys hold the per-interval
         * values and the TOT keys the running totals.
         */
        @JvmStatic
        fun putDataUsageInfo(info: DataUsageInfo?, out: HashMap<String, Any?>) {
            info?.let { c ->
                c.deltaTxBytesWifi?.let { out["DT_DELTA_TX_BYTES_WIFI"] = it }
                c.deltaRxBytesWifi?.let { out["DT_DELTA_RX_BYTES_WIFI"] = it }
                c.deltaTxBytesCell?.let { out["DT_DELTA_TX_BYTES_CELL"] = it }
                c.deltaRxBytesCell?.let { out["DT_DELTA_RX_BYTES_CELL"] = it }
                c.deltaInterval?.let { out["DT_DELTA_INTERVAL"] = it }
                c.deltaTxDropsWifi?.let { out["DT_DELTA_TX_DROPS_WIFI"] = it }
                c.deltaTxPacketsWifi?.let { out["DT_DELTA_TX_PACKETS_WIFI"] = it }
                c.deltaTxDropsCell?.let { out["DT_DELTA_TX_DROPS_CELL"] = it }
                c.deltaTxPacketsCell?.let { out["DT_DELTA_TX_PACKETS_CELL"] = it }
                c.deltaRxDropsWifi?.let { out["DT_DELTA_RX_DROPS_WIFI"] = it }
                c.deltaRxPacketsWifi?.let { out["DT_DELTA_RX_PACKETS_WIFI"] = it }
                c.deltaRxDropsCell?.let { out["DT_DELTA_RX_DROPS_CELL"] = it }
                c.deltaRxPacketsCell?.let { out["DT_DELTA_RX_PACKETS_CELL"] = it }
                c.totalTxDropsWifi?.let { out["DT_TOT_TX_DROPS_WIFI"] = it }
                c.totalTxPacketsWifi?.let { out["DT_TOT_TX_PACKETS_WIFI"] = it }
                c.totalTxDropsCell?.let { out["DT_TOT_TX_DROPS_CELL"] = it }
                c.totalTxPacketsCell?.let { out["DT_TOT_TX_PACKETS_CELL"] = it }
                c.totalRxDropsWifi?.let { out["DT_TOT_RX_DROPS_WIFI"] = it }
                c.totalRxPacketsWifi?.let { out["DT_TOT_RX_PACKETS_WIFI"] = it }
                c.totalRxDropsCell?.let { out["DT_TOT_RX_DROPS_CELL"] = it }
                c.totalRxPacketsCell?.let { out["DT_TOT_RX_PACKETS_CELL"] = it }
                c.totalRxBytesCell?.let { out["DT_TOT_RX_BYTES_CELL"] = it }
                c.totalRxBytesWifi?.let { out["DT_TOT_RX_BYTES_WIFI"] = it }
                c.totalTxBytesCell?.let { out["DT_TOT_TX_BYTES_CELL"] = it }
                c.totalTxBytesWifi?.let { out["DT_TOT_TX_BYTES_WIFI"] = it }
            }
        }

        /**
         * Writes the display network type, override type and update time when present.
         */
        @JvmStatic
        fun putDisplayInfo(display: DisplayInfo?, out: HashMap<String, Any?>) {
            display?.let { c ->
                c.networkType?.let { out["DISPLAY_NETWORK_TYPE_INT"] = it }
                c.overrideNetworkType?.let { out["DISPLAY_OVERRIDE_NETWORK_TYPE_INT"] = it }
                c.updateTime?.let { out["DISPLAY_NETWORK_TYPE_UPDATE_TIME"] = it }
            }
        }

        /**
         * GSM identity keys use the GSM_ prefix and signal keys the CS_GSM_ prefix. This matches
         * the layout of the other cell helpers.
         */
        @JvmStatic
        fun putGsmCellInfo(cell: GsmCellInfo?, out: HashMap<String, Any?>) {
            cell?.let { c ->
                c.cid?.let { out["GSM_CID"] = it }
                c.lac?.let { out["GSM_LAC"] = it }
                c.mcc?.let { out["GSM_MCC"] = it }
                c.mnc?.let { out["GSM_MNC"] = it }
                c.arfcn?.let { out["GSM_ARFCN"] = it }
                c.bsic?.let { out["GSM_BSIC"] = it }
                c.asu?.let { out["CS_GSM_ASU"] = it }
                c.dbm?.let { out["CS_GSM_DBM"] = it }
                c.level?.let { out["CS_GSM_LEVEL"] = it }
            }
        }

        /**
         * The light level goes under LIGHT and its accuracy under LIGHT_ACC.
         */
        @JvmStatic
        fun putLightInfo(light: LightSensorInfo?, out: HashMap<String, Any?>) {
            light?.let { c ->
                c.lux?.let { out["LIGHT"] = it }
                c.accuracy?.let { out["LIGHT_ACC"] = it }
            }
        }

        /**
         * Besides identity and signal, this also stores the timing advance and the cell's
         * connection status when present.
         */
        @JvmStatic
        fun putLteCellInfo(cell: LteCellInfo?, out: HashMap<String, Any?>) {
            cell?.let { c ->
                c.ci?.let { out["LTE_CI"] = it }
                c.pci?.let { out["LTE_PCI"] = it }
                c.tac?.let { out["LTE_TAC"] = it }
                c.mcc?.let { out["LTE_MCC"] = it }
                c.mnc?.let { out["LTE_MNC"] = it }
                c.earfcn?.let { out["LTE_EARFCN"] = it }
                c.asu?.let { out["CS_LTE_ASU"] = it }
                c.rsrq?.let { out["CS_LTE_RSRQ"] = it }
                c.rssnr?.let { out["CS_LTE_RSSNR"] = it }
                c.dbm?.let { out["CS_LTE_DBM"] = it }
                c.level?.let { out["CS_LTE_LEVEL"] = it }
                c.timingAdvance?.let { out["CS_LTE_TIMING_ADVANCE"] = it }
                c.connectionStatus?.let { out["LTE_CI_CONNECTION_STATUS"] = it }
            }
        }

        /**
         * Every capability flag is written as 1 or 0. The two bandwidth values and the raw
         * capabilities value are copied unchanged.
         */
        @JvmStatic
        fun putNetworkCapabilities(capabilities: NetworkCapabilitiesInfo?, out: HashMap<String, Any?>) {
            capabilities?.let { c ->
                c.isCaptivePortal?.let { out["NC_IS_CAPTIVE_PORTAL"] = if (it) 1 else 0 }
                c.isCbsAvailable?.let { out["NC_IS_CBS_AVAILABLE"] = if (it) 1 else 0 }
                c.isDunAvailable?.let { out["NC_IS_DUN_AVAILABLE"] = if (it) 1 else 0 }
                c.isEimsAvailable?.let { out["NC_IS_EIMS_AVAILABLE"] = if (it) 1 else 0 }
                c.isForeground?.let { out["NC_IS_FOREGROUND_APPS"] = if (it) 1 else 0 }
                c.isFotaAvailable?.let { out["NC_IS_FOTA_AVAILABLE"] = if (it) 1 else 0 }
                c.isIaAvailable?.let { out["NC_IS_IA_AVAILABLE"] = if (it) 1 else 0 }
                c.isImsAvailable?.let { out["NC_IS_IMS_AVAILABLE"] = if (it) 1 else 0 }
                c.isInternetAvailable?.let { out["NC_IS_INTERNET_AVAILABLE"] = if (it) 1 else 0 }
                c.isMmsAvailable?.let { out["NC_IS_MMS_AVAILABLE"] = if (it) 1 else 0 }
                c.isRcsAvailable?.let { out["NC_IS_RCS_AVAILABLE"] = if (it) 1 else 0 }
                c.isSuplAvailable?.let { out["NC_IS_SUPL_AVAILABLE"] = if (it) 1 else 0 }
                c.isWifiP2pAvailable?.let { out["NC_IS_WIFI_P2P_AVAILABLE"] = if (it) 1 else 0 }
                c.isXcapAvailable?.let { out["NC_IS_XCAP_AVAILABLE"] = if (it) 1 else 0 }
                c.isNotCongested?.let { out["NC_IS_NOT_CONGESTED"] = if (it) 1 else 0 }
                c.isNotMetered?.let { out["NC_IS_NOT_METERED"] = if (it) 1 else 0 }
                c.isNotRestricted?.let { out["NC_IS_NOT_RESTRICTED"] = if (it) 1 else 0 }
                c.isNotRoaming?.let { out["NC_IS_NOT_ROAMING"] = if (it) 1 else 0 }
                c.isNotSuspended?.let { out["NC_IS_NOT_SUSPENDED"] = if (it) 1 else 0 }
                c.isNotVpn?.let { out["NC_IS_NOT_VPN"] = if (it) 1 else 0 }
                c.isTrusted?.let { out["NC_IS_TRUSTED"] = if (it) 1 else 0 }
                c.isValidated?.let { out["NC_IS_VALIDATED"] = if (it) 1 else 0 }
                c.transportBluetooth?.let { out["NC_IS_TRANSPORT_BLUETOOTH"] = if (it) 1 else 0 }
                c.transportCellular?.let { out["NC_IS_TRANSPORT_CELLULAR"] = if (it) 1 else 0 }
                c.transportEthernet?.let { out["NC_IS_TRANSPORT_ETHERNET"] = if (it) 1 else 0 }
                c.transportLowpan?.let { out["NC_IS_TRANSPORT_LOWPAN"] = if (it) 1 else 0 }
                c.transportVpn?.let { out["NC_IS_TRANSPORT_VPN"] = if (it) 1 else 0 }
                c.transportWifi?.let { out["NC_IS_TRANSPORT_WIFI"] = if (it) 1 else 0 }
                c.transportWifiAware?.let { out["NC_IS_TRANSPORT_WIFI_AWARE"] = if (it) 1 else 0 }
                c.upstreamBandwidthKbps?.let { out["NC_UPSTREAM_BANDWIDTH_KBPS"] = it }
                c.downstreamBandwidthKbps?.let { out["NC_DOWNSTREAM_BANDWIDTH_KBPS"] = it }
                c.isNetworkEnterprise?.let { out["NC_IS_NETWORK_ENTERPRISE"] = if (it) 1 else 0 }
                c.isConnectedToHeadUnit?.let { out["NC_IS_CONNECTED_TO_HEAD_UNIT"] = if (it) 1 else 0 }
                c.capabilities?.let { out["NC_CAPABILITIES"] = it }
            }
        }

        /**
         * Stores the last public IP, its timestamp and the IP list, each only when non-null.
         */
        @JvmStatic
        fun putPublicIpInfo(publicIp: PublicIpInfo?, out: HashMap<String, Any?>) {
            publicIp?.let { c ->
                c.ip?.let { out["LAST_PUBLIC_IP"] = it }
                c.timestamp?.let { out["LAST_PUBLIC_IP_TIMESTAMP"] = it }
                c.ips?.let { out["LAST_PUBLIC_IPS"] = it }
            }
        }

        /**
         * These signal keys have no CS_ prefix, unlike the per-cell helpers.
         */
        @JvmStatic
        fun putSignalStrengthInfo(signal: SignalStrengthInfo?, out: HashMap<String, Any?>) {
            signal?.let { c ->
                c.gsmSignalStrength?.let { out["GSM_SIGNAL_STRENGTH"] = it }
                c.gsmBitErrorRate?.let { out["GSM_BIT_ERROR_RATE"] = it }
                c.cdmaDbm?.let { out["CDMA_DBM"] = it }
                c.cdmaEcio?.let { out["CDMA_ECIO"] = it }
                c.evdoDbm?.let { out["EVDO_DBM"] = it }
                c.evdoEcio?.let { out["EVDO_ECIO"] = it }
                c.evdoSnr?.let { out["EVDO_SNR"] = it }
                c.signalStrengthString?.let { out["SIGNAL_STRENGTH_STRING"] = it }
                c.time?.let { out["SIGNAL_STRENGTH_TIME"] = it }
            }
        }

        /**
         * The access point name is stored under ACCESS_POINT_NAME without the SIM_ prefix.
         */
        @JvmStatic
        fun putSimInfo(sim: SimInfo?, out: HashMap<String, Any?>) {
            sim?.let { c ->
                c.carrierId?.let { out["SIM_CARRIER_ID"] = it }
                c.carrierName?.let { out["SIM_CARRIER_NAME"] = it }
                c.specificCarrierId?.let { out["SIM_SPECIFIC_CARRIER_ID"] = it }
                c.specificCarrierName?.let { out["SIM_SPECIFIC_CARRIER_NAME"] = it }
                c.simState?.let { out["SIM_STATE"] = it }
                c.groupIdLevel1?.let { out["SIM_GROUP_ID_LEVEL1"] = it }
                c.accessPointName?.let { out["ACCESS_POINT_NAME"] = it }
            }
        }

        /**
         * Storage and RAM byte counts are copied as they are, each only when non-null.
         */
        @JvmStatic
        fun putStorageInfo(storage: StorageInfo?, out: HashMap<String, Any?>) {
            storage?.let { c ->
                c.storageFreeBytes?.let { out["DEVICE_STORAGE_FREE_BYTES"] = it }
                c.storageUsedBytes?.let { out["DEVICE_STORAGE_USED_BYTES"] = it }
                c.ramFreeBytes?.let { out["DEVICE_RAM_FREE_BYTES"] = it }
                c.ramUsedBytes?.let { out["DEVICE_RAM_USED_BYTES"] = it }
            }
        }

        /**
         * Same layout as the GSM helper, with PSC and UARFCN as the WCDMA-specific identity
         * fields.
         */
        @JvmStatic
        fun putWcdmaCellInfo(cell: WcdmaCellInfo?, out: HashMap<String, Any?>) {
            cell?.let { c ->
                c.cid?.let { out["WCDMA_CID"] = it }
                c.lac?.let { out["WCDMA_LAC"] = it }
                c.mcc?.let { out["WCDMA_MCC"] = it }
                c.mnc?.let { out["WCDMA_MNC"] = it }
                c.psc?.let { out["WCDMA_PSC"] = it }
                c.uarfcn?.let { out["WCDMA_UARFCN"] = it }
                c.asu?.let { out["CS_WCDMA_ASU"] = it }
                c.dbm?.let { out["CS_WCDMA_DBM"] = it }
                c.level?.let { out["CS_WCDMA_LEVEL"] = it }
            }
        }

        /**
         * Splits on commas and trims each part. For example, "1, 2,3" gives [1, 2, 3]. A part that
         * is not a number, including the empty part between two adjacent commas, throws
         * NumberFormatException.
         */
        @JvmStatic
        fun parseLongList(str: String): ArrayList<Long> {
            val parts = str.split(',').toTypedArray()
            val list = ArrayList<Long>(parts.size)
            for (part in parts) {
                list.add(part.trim().toLong())
            }
            return list
        }

        @JvmStatic
        fun parseSubcodes(obj: JSONObject): HashMap<Int, HashSet<Int>?>? =
            run {
                // A missing or empty items array gives null rather than an empty map.
                val optJSONArray = obj.optJSONArray("items") ?: return null
                if (optJSONArray.length() == 0) return null
                HashMap<Int, HashSet<Int>?>().apply {
                    for (i in 0 until optJSONArray.length()) {
                        // Entries that are not objects are skipped. So are entries whose code is 0
                        // or missing, since optInt returns 0 for both.
                        val optJSONObject = optJSONArray.optJSONObject(i) ?: continue
                        val optInt = optJSONObject.optInt("code")
                        if (optInt != 0) {
                            val optJSONArray2 = optJSONObject.optJSONArray("subcodes")
                            // For example, {"code":5,"subcodes":[7,0]} maps 5 to {7}. A code with
                            // no subcodes maps to null, and zero subcodes are dropped.
                            put(optInt, if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                                HashSet<Int>().also { result ->
                                    for (j in 0 until optJSONArray2.length()) {
                                        val code = optJSONArray2.optInt(j)
                                        if (code != 0) result.add(code)
                                    }
                                }
                            } else null)
                        }
                    }
                }
            }

        /**
         * Each check below returns early, so the first difference found decides the answer.
         */
        @JvmStatic
        fun hasConnectionChanged(old: DeviceConnection?, new: DeviceConnection, checkNrState: Boolean): Boolean {
            Logger.debug("ConnectionChecker", "hasChanged() called with: oldConnection = $old, newConnection = $new")
            // With no previous connection, any new connection counts as a change.
            if (old == null) return true
            val newType = new.type
            if (old.type != newType) return true
            if (old.mobileSubtype != new.mobileSubtype) return true
            if (old.isRoaming != new.isRoaming) return true
            // The NR state is compared only when the caller asks for it.
            if (checkNrState && old.nrState != new.nrState) return true
            // For type 0, the connection has changed when the cell tower, network operator or SIM
            // operator differs.
            if (newType == 0) {
                return !(old.cellTower == new.cellTower && old.networkOperator == new.networkOperator && old.simOperator == new.simOperator)
            }
            // Types other than 0 and 1 are equal once the shared checks above pass.
            if (newType != 1) {
                return false
            }
            // For type 1 only the BSSID is compared. For example, the same type with BSSID A
            // before and B now returns true.
            return old.wifiBssid != new.wifiBssid
        }
    }
}
