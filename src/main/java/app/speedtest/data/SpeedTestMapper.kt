/*
 * Converts between speed-test data shapes, with the constructor's mode choosing which conversion
 * map runs. Mode 1 flattens a LatencyReport into a string-keyed map. Mode 3 turns a stored
 * SpeedTestRow back into a SpeedTestResult, which is the inverse of reverseMap. Any other mode
 * groups UploadJobs into one EndpointBatch per endpoint. The many settings, error-policy, check
 * and seek members return fixed values, so this object supplies no settings, treats no error as
 * recoverable, accepts every value and reads nothing.
 */
package app.speedtest.data

import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap
import logging.Logger
import support.Lambdas

/**
 * Multi-purpose implementation; [mode] selects which conversion [map] performs.
 */
class SpeedTestMapper(val mode: Int) : ResultSink, SettingsProvider, TaskSink, ErrorPolicy, checks.Check {

    /**
     * A null input yields null, but a non-null input of another type throws ClassCastException.
     * The id is fixed at -1L, and every numeric field is stored as its decimal string, so a
     * latency of 42 becomes "42".
     */
    override fun reverseMap(input: Any?): Any? {
        val result = input as SpeedTestResult? ?: return null
        return SpeedTestRow(
            id = -1L,
            label = result.label,
            networkType = result.networkType,
            networkSubtype = result.networkSubtype,
            type = result.type.name,
            timestamp = "" + result.timestamp,
            sampleCount = result.sampleCount,
            failedCount = result.failedCount,
            downloadSpeed = "" + result.downloadSpeed,
            uploadSpeed = "" + result.uploadSpeed,
            latency = "" + result.latency,
            jitter = "" + result.jitter,
            packetLoss = "" + result.packetLoss,
            dataUsed = "" + result.dataUsed,
            completed = result.completed
        )
    }

    /**
     * The result type depends on mode: a HashMap for 1, a SpeedTestResult or null for 3, and a
     * list of EndpointBatch otherwise.
     */
    override fun map(input: Any?): Any? {
        when (mode) {
            1 -> {
                val map = HashMap<String, Any>()
                val report = input as LatencyReport
                // Each server adds only its non-null fields, under keys built from its list index.
                // For example, server 0 with a name and a mean but no IP adds SP_HTTP_LAT_0_NAME
                // and SP_HTTP_LAT_0_MEAN and no _IP key.
                report.serverResults.forEachIndexed { index, result ->
                    val hashMap = map
                    val nameSuffix = "_NAME"
                    val name = result.name
                    if (name != null) {
                        hashMap[makeName(index, nameSuffix)] = name
                    }
                    val url = result.url
                    if (url != null) {
                        hashMap[makeName(index, "_URL")] = url
                    }
                    val host = result.host
                    if (host != null) {
                        hashMap[makeName(index, "_HOST")] = host
                    }
                    val mean = result.mean
                    if (mean != null) {
                        hashMap[makeName(index, "_MEAN")] = mean
                    }
                    val median = result.median
                    if (median != null) {
                        hashMap[makeName(index, "_MEDIAN")] = median
                    }
                    val successRate = result.successRate
                    if (successRate != null) {
                        hashMap[makeName(index, "_SUCC")] = successRate
                    }
                    val max = result.max
                    if (max != null) {
                        hashMap[makeName(index, "_MAX")] = max
                    }
                    val min = result.min
                    if (min != null) {
                        hashMap[makeName(index, "_MIN")] = min
                    }
                    val full = result.full
                    if (full != null) {
                        hashMap[makeName(index, "_FULL")] = full
                    }
                    val count = result.count
                    if (count != null) {
                        hashMap[makeName(index, "_NR")] = count
                    }
                    val ip = result.ip
                    if (ip != null) {
                        hashMap[makeName(index, "_IP")] = ip
                    }
                }
                // Report-level values carry no index, so they sit beside the per-server keys
                // without clashing with them.
                val unreliable = report.unreliable
                if (unreliable != null) {
                    map["" + "SP_LAT_UNRELIABLE"] = unreliable
                }
                val events = report.events
                if (events != null) {
                    map["" + "SP_LAT_EVENTS"] = events
                }
                return map
            }

            3 -> {
                // Each numeric string goes through toLong, so a value that is not a plain integer,
                // such as "4.5" or an empty string, throws NumberFormatException. The row id is
                // dropped.
                val row = input as SpeedTestRow? ?: return null
                return SpeedTestResult(
                    label = row.label,
                    networkType = row.networkType,
                    networkSubtype = row.networkSubtype,
                    type = TestType.fromName(row.type),
                    timestamp = row.timestamp.toLong(),
                    sampleCount = row.sampleCount,
                    failedCount = row.failedCount,
                    downloadSpeed = row.downloadSpeed.toLong(),
                    uploadSpeed = row.uploadSpeed.toLong(),
                    latency = row.latency.toLong(),
                    jitter = row.jitter.toLong(),
                    packetLoss = row.packetLoss.toLong(),
                    dataUsed = row.dataUsed.toLong(),
                    completed = row.completed
                )
            }
            else -> {
                // Every element must be an UploadJob, or the cast on the next lines throws
                // ClassCastException.
                val jobs = input as List<*>
                val hashMap = HashMap<String, ArrayList<UploadJob>>()
                for (item in jobs) {
                    val job = item as UploadJob
                    val url = job.endpoint()
                    // Jobs whose endpoint is empty are logged and left out of every batch.
                    if (url.isNotEmpty()) {
                        // Fetches the endpoint's list, or creates and registers one, so jobs that
                        // share an endpoint end up together.
                        val list = hashMap[url] ?: ArrayList<UploadJob>().also { hashMap[url] = it }
                        list.add(job)
                    } else {
                        Logger.warning("UploadJobDataMapper", "No valid endpoint for " + job.name())
                    }
                }
                // One batch per endpoint, jobs sorted within each batch
                val arrayList = ArrayList<EndpointBatch>(hashMap.keys.size)
                // Batches follow HashMap key order, so their order in the result is not fixed.
                for (endpoint in hashMap.keys) {
                    val list = hashMap[endpoint]
                    // Each key came from the map, so the list is never null here. The fallback to
                    // an empty list only satisfies the nullable lookup.
                    val sortedJobs = list?.sortedWith(Lambdas(18)) ?: emptyList()
                    arrayList.add(EndpointBatch(endpoint, sortedJobs))
                }
                return arrayList
            }
        }
    }

    /**
     * Every settings getter in this class returns null, for both Boolean and Int settings, and
     * serverOverride does the same.
     */
    override fun wifiOnly(): Boolean? = null

    /**
     * Together with read returning -1 and startSeek doing nothing, this makes the object report
     * itself as unseekable and consume no input.
     */
    fun createSeekMap(): SeekMap = SeekMap.Unseekable(-9223372036854775807L)

    fun read(input: ExtractorInput): Long = -1L

    override fun backgroundEnabled(): Boolean? = null

    override fun foregroundEnabled(): Boolean? = null

    override fun roamingAllowed(): Boolean? = null

    override fun maxRetries(): Int? = null

    override fun locationEnabled(): Boolean? = null

    override fun chargingOnly(): Boolean? = null

    override fun idleOnly(): Boolean? = null

    override fun batterySaverAllowed(): Boolean? = null

    override fun metricsEnabled(): Boolean? = null

    override fun latencyEnabled(): Boolean? = null

    override fun downloadEnabled(): Boolean? = null

    override fun timeoutSeconds(): Int? = null

    override fun uploadEnabled(): Boolean? = null

    override fun tracerouteEnabled(): Boolean? = null

    override fun videoEnabled(): Boolean? = null

    override fun dnsEnabled(): Boolean? = null

    override fun webEnabled(): Boolean? = null

    fun startSeek(position: Long) = Unit

    override fun serverOverride(): String? = null

    override fun cellInfoEnabled(): Boolean? = null

    override fun wifiInfoEnabled(): Boolean? = null

    override fun signalEnabled(): Boolean? = null

    override fun packetLossEnabled(): Boolean? = null

    override fun jitterEnabled(): Boolean? = null

    override fun throughputEnabled(): Boolean? = null

    override fun reportingEnabled(): Boolean? = null

    override fun loggingEnabled(): Boolean? = null

    override fun debugEnabled(): Boolean? = null

    override fun crashReportingEnabled(): Boolean? = null

    override fun consentGiven(): Boolean? = null

    override fun anonymized(): Boolean? = null

    override fun sharingAllowed(): Boolean? = null

    override fun schedulingEnabled(): Boolean? = null

    override fun notificationsEnabled(): Boolean? = null

    /**
     * Returns false for any Throwable, so no error is treated as recoverable.
     */
    override fun isRecoverable(error: Throwable): Boolean = false

    /**
     * Accepts every string, null included.
     */
    override fun accepts(value: String?): Boolean = true

    companion object {
        /** Builds a per-server latency key such as SP_HTTP_LAT_0_NAME. */
        fun makeName(int: Int, str: String): String {
            // For example, makeName(2, "_MEAN") gives SP_HTTP_LAT_2_MEAN.
            return "" + "SP_HTTP_LAT_" + int + str
        }
    }
}
