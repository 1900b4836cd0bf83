package app.request

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import assistant.JsonValues
import assistant.AssistantItem
import assistant.AssistantResult
import assistant.HeadLatency
import assistant.HttpHeadResult
import assistant.JobResult
import assistant.OneWayMapper
import assistant.Stats
import assistant.ThroughputUploadResult
import assistant.TwoWayMapper
import assistant.UploadSpeedResult
import com.appharbr.sdk.engine.InitializationFailureReason
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.GraphRequestBatch
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.function.Consumer
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.CRC32
import java.util.zip.GZIPOutputStream
import netcore.ParameterCollector
import okhttp3.Protocol
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import responses.ResponseParser
import results.TaskResult
import sdk.PipelineTaskData
import sdk.TaskSchedule
import serializers.RequestBodySerializer
import speedtest.LatencyResult
import updates.ResultListener

/**
 * The type field is fixed at construction and read on every call to mapFrom, mapTo and construct.
 * In mapTo, types 17, 20, 21, 22, 24, 25 and 28 have their own branches. In mapFrom only 17 and 28
 * do, and in construct only 11 and 12; any other type falls through to the else branch of each
 * method.
 */
open class GraphRequestExecutor(@JvmField val type: Int) : Consumer<Any?>, ExtractorOutput, ResultListener,
    OnAppHarbrInitializationCompleteListener, StackTraceTrimmingStrategy, ObjectConstructor<Any>, TwoWayMapper, OneWayMapper {

    /**
     * Type 4 matches no numbered branch, so an instance made this way converts JobResult to
     * LatencyResult in mapFrom, LatencyResult to JobResult in mapTo, and builds a LinkedTreeMap in
     * construct.
     */
    constructor(context: Context) : this(4) {
        val powerManager = context.applicationContext.getSystemService("power") as PowerManager?
    }

    /**
     * Each branch casts its input unchecked, so passing the wrong class for the current type
     * throws ClassCastException. Types 17 and 28 undo the matching mapTo branches.
     */
    override fun mapFrom(o: Any): Any {
        return when (type) {
            17 -> {
                val bundle = o as Bundle
                val id = bundle.getLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID")
                val task = bundle.getString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK") ?: ""
                // mapTo for type 17 always writes key_initial_delay, so a bundle it produced
                // always rebuilds a full schedule here. Any other bundle gets
                // TaskSchedule.DEFAULT.
                val schedule = if (bundle.containsKey("key_initial_delay")) {
                    TaskSchedule(
                        initialDelay = bundle.getLong("key_initial_delay"),
                        repeatPeriod = bundle.getLong("key_repeat_period"),
                        repeatCount = bundle.getInt("key_repeat_count"),
                        lastSuccessfulExecutionTime = bundle.getLong("key_last_successful_execution_time"),
                        scheduleExecutionTime = bundle.getLong("key_schedule_execution_time"),
                        currentExecutionCount = bundle.getInt("key_current_execution_count"),
                    )
                } else {
                    TaskSchedule.DEFAULT
                }
                PipelineTaskData(id, task, schedule)
            }
            28 -> {
                val json = o as JSONObject
                // Reads the same JOB_RESULT_* keys that mapTo type 28 writes, so a JobResult
                // survives a round trip through JSON.
                JobResult(
                    JsonValues.readString("JOB_RESULT_ENDPOINT_NAME", json),
                    JsonValues.readString("JOB_RESULT_ENDPOINT_URL", json),
                    JsonValues.readString("JOB_RESULT_HOSTNAME", json),
                    JsonValues.readFloat("JOB_RESULT_MEAN", json),
                    JsonValues.readFloat("JOB_RESULT_MEDIAN", json),
                    JsonValues.readInt("JOB_RESULT_MIN", json),
                    JsonValues.readInt("JOB_RESULT_MAX", json),
                    JsonValues.readInt("JOB_RESULT_NR", json),
                    JsonValues.readString("JOB_RESULT_FULL", json),
                    JsonValues.readString("JOB_RESULT_IP", json),
                    JsonValues.readFloat("JOB_RESULT_SUCCESS", json),
                    JsonValues.readString("JOB_RESULT_RESULTS", json),
                )
            }
            else -> {
                val result = o as JobResult
                // Only the endpoint name, URL, hostname, IP and raw results text carry over. Mean,
                // median, min, max, count, full text and success rate are not passed to
                // LatencyResult.
                LatencyResult(result.endpointName, result.endpointUrl, result.hostname, result.ip, result.results)
            }
        }
    }

    /**
     * The reverse direction of mapFrom, plus serialisations that have no inverse here. Types 21,
     * 24 and 25 return a HashMap keyed by fixed field names, 20 and 28 return a JSONObject, and 22
     * returns a String.
     */
    override fun mapTo(o: Any): Any {
        return when (type) {
            17 -> {
                val task = o as PipelineTaskData
                val bundle = Bundle()
                bundle.putLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", task.pipelineId)
                bundle.putString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", task.task)
                val schedule = task.schedule
                // This key is written unconditionally. That is what makes mapFrom type 17 rebuild
                // the schedule instead of using DEFAULT.
                bundle.putLong("key_initial_delay", schedule.initialDelay)
                bundle.putLong("key_repeat_period", schedule.repeatPeriod)
                bundle.putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime)
                bundle.putInt("key_repeat_count", schedule.repeatCount)
                bundle.putLong("key_schedule_execution_time", schedule.scheduleExecutionTime)
                bundle.putInt("key_current_execution_count", schedule.currentExecutionCount)
                bundle
            }
            20 -> {
                val assistantResult = o as AssistantResult
                val json = JSONObject()
                val array = JSONArray()
                for (item in assistantResult.results) {
                    // Each item is turned into JSON text and parsed back into a new JSONObject
                    // before it is added to the array.
                    val s = (item as AssistantItem).toJson().toString()
                    array.put(JSONObject(s))
                }
                json.put("assistant_results", array)
                json.put("assistant_entity_id", assistantResult.entityId)
                json
            }
            21 -> {
                val upload = o as UploadSpeedResult
                // Nullable fields (time, fileSizes, times, events) get a key only when they are
                // present, so a missing key means null. Every other field always has a key.
                val map = HashMap<String, Any?>()
                map["SP_UL_TTS"] = upload.tts
                map["SP_UL_SPEED"] = upload.speed
                map["SP_UL_SPEED_TRIMMED"] = upload.speedTrimmed
                map["SP_UL_SIZE"] = upload.size
                val time = upload.time
                if (time != null) {
                    map["SP_UL_TIME"] = time
                }
                val fileSizes = upload.fileSizes
                if (fileSizes != null) {
                    map["SP_UL_FILESIZES"] = fileSizes
                }
                val times = upload.times
                if (times != null) {
                    map["SP_UL_TIMES"] = times
                }
                map["SP_UL_IP"] = upload.ip
                map["SP_UL_HOST"] = upload.host
                map["SP_UL_THREADS"] = upload.threads
                map["SP_UL_CDN"] = upload.cdn
                map["SP_UL_UNRELIABLE"] = upload.unreliable
                val events = upload.events
                if (events != null) {
                    map["SP_UL_EVENTS"] = events
                }
                map["SP_UL_MONITOR_TYPE"] = upload.monitorType
                map["SP_UL_SPEED_BUFF"] = upload.speedBuffered
                map["SP_UL_SPEED_TRIMMED_BUFF"] = upload.speedTrimmedBuffered
                map
            }
            22 -> {
                val list = ArrayList<String>()
                for (item in o as List<*>) {
                    list.add(item.toString())
                }
                // Returns the list's text form over each element's toString. For example, a list
                // of 1 and 2 gives "[1, 2]".
                list.toString()
            }
            24 -> {
                val headResult = o as HttpHeadResult
                val map = HashMap<String, Any?>()
                val array = JSONArray()
                // Each measurement is cast to HeadLatency. The whole array is then stored as one
                // JSON string under HTTP_HEAD_LATENCY, not as separate entries.
                for (measurement in headResult.measurements) {
                    array.put((measurement as HeadLatency).toJson())
                }
                val s = array.toString()
                if (s != null) {
                    map["HTTP_HEAD_LATENCY"] = s
                }
                map
            }
            25 -> {
                val upload = o as ThroughputUploadResult
                // Same pattern as type 21. Optional server, diagnostic, edge location, times,
                // cumulative bytes and events are added only when non-null.
                val map = HashMap<String, Any?>()
                map["THROUGHPUT_UPLOAD_SPEED"] = upload.speed
                map["THROUGHPUT_UPLOAD_SPEED_TEST_BYTES_ONLY"] = upload.speedTestBytesOnly
                val testServer = upload.testServer
                if (testServer != null) {
                    map["THROUGHPUT_UPLOAD_TEST_SERVER"] = testServer
                }
                map["THROUGHPUT_UPLOAD_TEST_SERVER_TIMESTAMP"] = upload.testServerTimestamp
                map["THROUGHPUT_UPLOAD_TEST_SIZE"] = upload.testSize
                map["THROUGHPUT_UPLOAD_TEST_STATUS"] = upload.testStatus
                map["THROUGHPUT_UPLOAD_DNS_LOOKUP_TIME"] = upload.dnsLookupTime
                map["THROUGHPUT_UPLOAD_TTFA"] = upload.ttfa
                val awsDiagnostic = upload.awsDiagnostic
                if (awsDiagnostic != null) {
                    map["THROUGHPUT_UPLOAD_AWS_DIAGNOSTIC"] = awsDiagnostic
                }
                val awsEdgeLocation = upload.awsEdgeLocation
                if (awsEdgeLocation != null) {
                    map["THROUGHPUT_UPLOAD_AWS_EDGE_LOCATION"] = awsEdgeLocation
                }
                val times = upload.times
                if (times != null) {
                    map["THROUGHPUT_UPLOAD_TIMES"] = times
                }
                val cumulativeBytes = upload.cumulativeBytes
                if (cumulativeBytes != null) {
                    map["THROUGHPUT_UPLOAD_CUMULATIVE_BYTES"] = cumulativeBytes
                }
                val events = upload.events
                if (events != null) {
                    map["THROUGHPUT_UPLOAD_EVENTS"] = events
                }
                map
            }
            28 -> {
                // Each null field is left out of the JSON rather than written as null. mapFrom
                // type 28 reads the same keys back.
                val result = o as JobResult
                val json = JSONObject()
                val endpointName = result.endpointName
                if (endpointName != null) {
                    json.put("JOB_RESULT_ENDPOINT_NAME", endpointName)
                }
                val endpointUrl = result.endpointUrl
                if (endpointUrl != null) {
                    json.put("JOB_RESULT_ENDPOINT_URL", endpointUrl)
                }
                val hostname = result.hostname
                if (hostname != null) {
                    json.put("JOB_RESULT_HOSTNAME", hostname)
                }
                val mean = result.mean
                if (mean != null) {
                    json.put("JOB_RESULT_MEAN", mean)
                }
                val median = result.median
                if (median != null) {
                    json.put("JOB_RESULT_MEDIAN", median)
                }
                val min = result.min
                if (min != null) {
                    json.put("JOB_RESULT_MIN", min)
                }
                val max = result.max
                if (max != null) {
                    json.put("JOB_RESULT_MAX", max)
                }
                val count = result.count
                if (count != null) {
                    json.put("JOB_RESULT_NR", count)
                }
                val full = result.full
                if (full != null) {
                    json.put("JOB_RESULT_FULL", full)
                }
                val ip = result.ip
                if (ip != null) {
                    json.put("JOB_RESULT_IP", ip)
                }
                val success = result.success
                if (success != null) {
                    json.put("JOB_RESULT_SUCCESS", success)
                }
                val results = result.results
                if (results != null) {
                    json.put("JOB_RESULT_RESULTS", results)
                }
                json
            }
            else -> {
                // Builds a JobResult by deriving summary numbers from the latency list. Where
                // there are no latencies, median, min, max and success rate become -1.
                val result = o as LatencyResult
                val endpoint: LatencyResult.Server = result.server
                val name = endpoint.name
                val hostname = result.hostname
                val mean = result.mean()
                // Stays -1 unless the latency list has at least one entry.
                var successRate = -1.0f
                val latencies = result.latencies
                // The median is the 50th percentile from Stats, computed only for a non-empty
                // list.
                val median = if (latencies != null && latencies.size != 0) Stats.percentile(50, latencies) else -1.0f
                // Truncates toward zero to three decimals. For example, 12.34567 becomes 12345.67,
                // which toInt makes 12345, giving 12.345. The -1 sentinel stays -1.0.
                val medianRounded = (median * 1000.0f).toInt() / 1000.0f
                var min: Float
                // The minimum ignores negative values. If every value is negative, min stays
                // Float.MAX_VALUE, and Math.round then gives Int.MAX_VALUE.
                if (latencies != null && latencies.size != 0) {
                    min = Float.MAX_VALUE
                    for (value in latencies) {
                        val floatValue: Float = value
                        if (floatValue >= 0.0f && floatValue < min) {
                            min = floatValue
                        }
                    }
                } else {
                    min = -1.0f
                }
                val minRounded = Math.round(min)
                // Unlike the minimum, the maximum considers negative values too. It is rounded
                // half up, so 12.6 becomes 13.
                val maxRounded = Math.round(
                    if (latencies != null && latencies.size != 0) Collections.max(latencies) else -1.0f
                )
                val count = latencies.size
                val array = JSONArray()
                for (number in latencies) {
                    array.put(number.toFloat())
                }
                // Raw latencies as JSON array text, for example [12.5,30].
                val latenciesJson = array.toString()
                val ip = result.ip
                if (latencies != null && !latencies.isEmpty()) {
                    var positive = 0.0f
                    // The success rate is the share of strictly positive latencies. For example,
                    // [10, 0, -1, 20] has two positive values out of four, giving 0.5.
                    for (value in latencies) {
                        if (value > 0.0f) {
                            positive += 1.0f
                        }
                    }
                    successRate = positive / latencies.size
                }
                // The "0.000" pattern always prints three decimals. In a locale whose decimal mark
                // is a comma, 12.5 prints as "12,500", and the replace below turns it into
                // "12.500".
                val format: Format = DecimalFormat("0.000")
                val builder = StringBuilder()
                val size = latencies.size
                for (i in 0 until size) {
                    val value = latencies[i]
                    var text = value.toString()
                    try {
                        // If formatting throws, the plain toString text is kept and the error is
                        // logged, so one bad value does not abort the list.
                        text = format.format(value)
                    } catch (e: IllegalArgumentException) {
                        logging.Logger.error(e, "StringUtils")
                    }
                    builder.append(text.replace(",", "."))
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                // The ", " separators lose their spaces here. For example, 12.5 and 30 end up as
                // "[12.500,30.000]".
                val full = "[" + builder.toString().replace(" ", "") + "]"
                // The argument order matches the JobResult constructor call in mapFrom type 28.
                JobResult(name, endpoint.url, hostname, mean, medianRounded, minRounded, maxRounded, count, full, ip, successRate, latenciesJson)
            }
        }
    }

    /**
     * Gson calls this to create an empty collection. Type 11 gives a TreeSet, whose elements must
     * be mutually comparable. Type 12 gives a ConcurrentSkipListMap, and every other type a
     * LinkedTreeMap constructed with true.
     */
    override fun construct(): Any {
        return when (type) {
            11 -> TreeSet<Any?>()
            12 -> ConcurrentSkipListMap<Any?, Any?>()
            else -> LinkedTreeMap<Any?, Any?>(true)
        }
    }

    /**
     * Consumer callback that ignores its argument.
     */
    override fun accept(value: Any?) {}

    /**
     * Extractor callbacks are ignored.
     */
    override fun endTracks() {}

    /**
     * Returns 1.0 whatever x and y are.
     */
    fun scale(x: Float, y: Float): Float {
        return 1.0f
    }

    // Keeps at most ten consecutive repetitions of a repeated run of frames.
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // lastSeen maps each frame to its latest index. A frame seen before suggests a cycle whose
        // length is the gap between the two indexes.
        val lastSeen = HashMap<StackTraceElement?, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        // repeats counts copies of the current cycle, including its first pass. Any frame that is
        // not part of a repeat resets it to 1.
        var repeats = 1
        var count = 0
        var i = 0
        while (i < elements.size) {
            val element = elements[i]
            val previous = lastSeen[element]
            var next = i
            var repeated = false
            if (previous != null) {
                val length = i - previous
                // A candidate cycle counts only if a full copy of it fits before the end of the
                // array.
                if (i + length <= elements.size) {
                    var matches = true
                    for (j in 0 until length) {
                        // Compares the earlier run with the run starting at i, frame by frame. A
                        // null frame inside the compared run makes the !! throw.
                        if (!elements[previous + j]!!.equals(elements[i + j])) {
                            matches = false
                            break
                        }
                    }
                    if (matches) {
                        // Copies the repeat only while fewer than ten passes have been kept. Later
                        // repeats are still matched and skipped, but not copied.
                        if (repeats < 10) {
                            System.arraycopy(elements, i, trimmed, count, length)
                            count += length
                            repeats++
                        }
                        // Moves the cursor to the end of the matched run. For frames A B A B,
                        // index 2 matches the run starting at 0, both frames are copied and the
                        // loop ends at 4.
                        next = length - 1 + i
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                trimmed[count] = elements[i]
                count++
                repeats = 1
                next = i
            }
            // Only the frame at i is recorded. Frames jumped over inside a matched run keep their
            // older indexes.
            lastSeen[element] = i
            i = next + 1
        }
        val result = arrayOfNulls<StackTraceElement>(count)
        System.arraycopy(trimmed, 0, result, 0, count)
        // When nothing was dropped, the original array is returned instead of the copy. For
        // example, A B A B keeps all four frames and returns the input.
        if (count < elements.size) {
            return result
        }
        return elements
    }

    override fun seekMap(seekMap: SeekMap) {}

    /**
     * Double-checked lazy fill of the companion-wide accessTokenManager. The lock is the calling
     * instance's own monitor.
     */
    fun getAccessTokenManager(): AccessTokenManager {
        val current = accessTokenManager
        if (current == null) {
            synchronized(this) {
                var manager = accessTokenManager
                if (manager == null) {
                    // The library builds its manager (with its broadcasts and token cache) internally.
                    manager = AccessTokenManager.getInstance()
                    accessTokenManager = manager
                }
                return manager
            }
        }
        return current
    }

    fun isStyledText(sequence: CharSequence?): Boolean {
        // True only for Spanned text. Plain strings and null give false.
        return sequence is Spanned
    }

    /**
     * Task results are ignored.
     */
    override fun onResult(result: TaskResult) {}

    override fun onFailure(reason: InitializationFailureReason) {
        // Initialization failure and success are only logged; nothing else changes.
        logging.Logger.error("AppHarbr SDK Initialization Failed: " + reason.readableHumanReason)
    }

    override fun onSuccess() {
        logging.Logger.log("AppHarbr SDK Initialized Successfully")
    }

    override fun track(id: Int, trackType: Int): TrackOutput {
        // Each call returns a new DummyTrackOutput, so track data written by an extractor is
        // discarded.
        return DummyTrackOutput()
    }

    /** GraphRequest.KeyValueSerializer: writes one field of a request body. */
    interface KeyValueSerializer {
        /**
         * addParameters and serializeKeyValue write each flattened field through this interface.
         * The batch path hands it a ParameterCollector around a list that is later joined with
         * "&", and the single-request path hands it a RequestBodySerializer.
         */
        @Throws(IOException::class)
        fun writeString(key: String, value: String)
    }

    /** GraphRequest.Attachment: a request's file-like parameter value. */
    class Attachment(@JvmField val request: GraphRequest, @JvmField val value: Any?)

    companion object {
        @JvmField
        var instance: GraphRequestExecutor? = null

        // The library keeps these private to GraphRequest and AccessTokenManager.
        const val MIME_BOUNDARY = "9kQzRt4wVb7nLmP2xHcY8sJdF3gA6eU"
        /**
         * Strips an optional leading slash and a version prefix. For example, "/v12.0/me/feed"
         * becomes "me/feed".
         */
        private val versionPattern: Pattern = Pattern.compile("^/?v\\d+\\.\\d+/(.*)")
        /**
         * Formatted once by openConnection and reused for every later connection.
         */
        @Volatile
        private var userAgent: String? = null
        /**
         * Filled lazily by getAccessTokenManager. It is shared by all instances.
         */
        private var accessTokenManager: AccessTokenManager? = null

        /**
         * Computes the file's CRC32 as 8 hex digits, joins it as salt + crc + setting, scrambles
         * that text and returns the lowercase SHA-256 hex. A null salt or setting becomes the text
         * "null" in the join. The result is null only if the digest step throws.
         */
        fun computeFileHash(file: File, salt: String?, setting: String?): String? {
            var hash_file = "0"
            try {
                val crc: CRC32 = CRC32()
                val buffer: ByteArray = ByteArray(65536)
                // The stream is read in 64 KiB chunks and closed by use. Any read failure is
                // swallowed, and the CRC part then stays "0".
                BufferedInputStream(FileInputStream(file), 8192).use { `is` ->
                    var bytesRead: Int
                    while ((`is`.read(buffer).also { bytesRead = it }) != -1) {
                        crc.update(buffer, 0, bytesRead)
                    }
                    // Pads to eight hex digits, so a CRC of 0x1a2b gives "00001a2b".
                    hash_file = String.format("%08x", crc.value)
                }
            } catch (e: Exception) {
            }

            // With salt "s", CRC "00001a2b" and setting "t", this gives "s00001a2bt".
            val addedSalt_ = salt + hash_file + setting

            // Scramble the salted string
            val obfuscated = scramble(addedSalt_)

            // SHA-256 of the scrambled bytes
            var addedSalt: String? = null
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                val hashBytes = digest.digest(obfuscated)

                // Convert to hex string
                val sb = StringBuilder(2 * hashBytes.size)
                for (b in hashBytes) {
                    // For a Byte argument, %02X prints the unsigned value, so -1 prints as "FF".
                    // The final lowercase then gives "ff".
                    sb.append(String.format("%02X", b))
                }
                addedSalt = sb.toString()
            } catch (e: Exception) {
            }

            // Lowercasing only affects the hex letters A to F here.
            return addedSalt?.lowercase(Locale.getDefault())

        }

        // Rotates each byte by its index modulo 8 and inverts the result.
        private fun scramble(inputStr: String): ByteArray {
            // Works on the UTF-8 bytes, so non-ASCII characters add several bytes each.
            val bytes: ByteArray = inputStr.toByteArray(Charsets.UTF_8)
            // Guard against empty strings
            if (bytes.isEmpty()) return ByteArray(1)

            val result = ByteArray(bytes.size)
            for (i in bytes.indices) {
                // The shift cycles 0 to 7 by byte index.
                val shift = i % 8
                val b = bytes[i].toInt()
                // Both rotations act on the 32-bit sign-extended value, and toByte keeps only the
                // low 8 bits. Negative bytes therefore carry set high bits into the result.
                val right = Integer.rotateRight(b, shift).toByte()
                val left = Integer.rotateLeft(b, 8 - shift).toByte()
                // At index 0, the left rotation's low byte is zero, so the byte is simply
                // inverted: 0x41 becomes 0xBE. At index 1, 0x01 gives a right part of 0x00 and a
                // left part of 0x80, so the result is 0x7F.
                result[i] = (left.toInt() or right.toInt()).inv().toByte()
            }

            return result
        }

        /**
         * Accepts exactly the types isSimpleValue approves, so values that pass that check never
         * throw here. Null and every other type throw IllegalArgumentException.
         */
        fun toStringValue(obj: Any?): String {
            if (obj is String) {
                return obj
            } else if (obj is Boolean || obj is Number) {
                return obj.toString()
            } else if (obj is Date) {
                // Uses a new formatter per call, in the default time zone, with a numeric offset
                // such as +0000. Locale.US keeps the digits ASCII.
                val iso8601DateFormat: Format = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.US
                )
                return iso8601DateFormat.format(obj)
            }
            throw IllegalArgumentException("Unsupported parameter type.")
        }

        /**
         * Returns true if [attachment] is a bitmap, byte array, Uri, parcel file descriptor or
         * resource with MIME type.
         */
        fun isAttachment(attachment: Any?): Boolean {
            // Any value that passes this check anywhere in a batch makes writeRequestBody send
            // multipart instead of gzip.
            return ((attachment is Bitmap)
                    || (attachment is ByteArray)
                    || (attachment is Uri)
                    || (attachment is ParcelFileDescriptor)
                    || (attachment is ParcelableResourceWithMimeType<*>))
        }

        fun isSimpleValue(`object`: Any?): Boolean {
            return ((`object` is String)
                    || (`object` is Boolean)
                    || (`object` is Number)
                    || (`object` is Date))
        }

        fun newGraphPathRequest(
            accessToken: AccessToken?,
            graphPath: String?,
            callback: GraphRequest.Callback?,
        ): GraphRequest {
            // Parameters and HTTP method are passed as null, leaving their defaults to the
            // GraphRequest constructor.
            return GraphRequest(accessToken, graphPath, null, null, callback)
        }

        fun newPostRequest(
            accessToken: AccessToken?,
            graphPath: String?,
            graphObject: JSONObject?,
            callback: GraphRequest.Callback?,
        ): GraphRequest {
            val r = GraphRequest(accessToken, graphPath, null, HttpMethod.POST, callback)
            // The graph object is set after construction. writeRequestBody later flattens it into
            // fields through addParameters.
            r.graphObject = graphObject
            return r
        }

        /**
         * Returns the names of the given protocols, leaving out HTTP/1.0.
         */
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            val result = ArrayList<String>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    // Each remaining protocol is added under its wire name, such as "http/1.1" or
                    // "h2".
                    result.add(protocol.toString())
                }
            }
            return result
        }

        // Each protocol name is written with a one-byte length prefix.
        fun toByteArray(protocols: List<Protocol>): ByteArray {
            // This is the length-prefixed protocol list form used by ALPN. For HTTP_1_1 it gives 9
            // bytes: 0x08, then "http/1.1". HTTP/1.0 is dropped because the names come from
            // protocolNames.
            val result = Buffer()
            for (protocol in protocolNames(protocols)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol, 0, protocol.length)
            }
            return result.readByteArray(result.size)
        }

        @Throws(IOException::class)
        fun openConnection(url: URL): HttpURLConnection {
            // The connection is wrapped by Firebase Performance instrumentation before any request
            // property is set.
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

            // Check-then-set without a lock. Concurrent first calls may each format the value, and
            // both produce the same text.
            if (userAgent == null) {
                userAgent = String.format(
                    "%s.%s",
                    "FBAndroidSDK",
                    "17.0.0"
                )
            }
            connection.setRequestProperty("User-Agent", userAgent)
            // Sends the default locale's text form, for example "en_US".
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString())

            // A chunk length of 0 selects the default chunk size. This must be set before
            // writeRequestBody opens the output stream, and it means no Content-Length is needed.
            connection.setChunkedStreamingMode(0)
            return connection
        }

        fun isDalvikVm(): Boolean {
            // True only when the property equals "Dalvik" exactly. A missing property gives false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        fun executeBatch(state: GraphRequestBatch): ArrayList<*> {
            // Throws for an empty batch or one containing null requests, before any connection is
            // made.
            Validate.notEmptyAndContainsNoNulls(state, "requests")
            var connection: HttpURLConnection? = null
            var exception: Exception? = null
            // A failure to build or send the request is kept rather than thrown. The else branch
            // below turns it into one error response per request.
            try {
                connection = createConnection(state)
            } catch (ex: Exception) {
                exception = ex
            }
            try {
                if (connection != null) {
                    var stream: InputStream? = null
                    val responses: ArrayList<*>
                    try {
                        responses = try {
                            // This exception is caught by the FacebookException handler just
                            // below, so an uninitialized SDK yields error responses instead of
                            // escaping.
                            if (!FacebookSdk.isFullyInitialized()) {
                                Log.e(
                                    "com.facebook.q",
                                    "GraphRequest can't be used when Facebook SDK isn't fully initialized"
                                )
                                throw FacebookException("GraphRequest can't be used when Facebook SDK isn't fully initialized")
                            }
                            // For statuses of 400 and above the error stream is parsed, so error
                            // bodies still become per-request responses.
                            stream = if (connection.responseCode >= 400) {
                                connection.errorStream
                            } else {
                                connection.inputStream
                            }
                            ResponseParser.fromStream(stream, connection, state)
                        } catch (ex: FacebookException) {
                            synchronized(FacebookSdk.getLoggingBehaviors()) {}
                            ResponseParser.errorResponses(state, connection, ex)
                        } catch (ex: Exception) {
                            synchronized(FacebookSdk.getLoggingBehaviors()) {}
                            ResponseParser.errorResponses(state, connection, FacebookException(ex))
                        }
                    } finally {
                        // The stream is closed whether or not parsing succeeded.
                        Utility.closeQuietly(stream)
                    }
                    Utility.disconnectQuietly(connection)
                    val numRequests = state.requests.size
                    // When the parser returns the wrong number of responses, this throws after the
                    // connection is closed, and no callbacks run.
                    if (numRequests != responses.size) {
                        throw FacebookException(
                            String.format(
                                Locale.US,
                                "Received %d responses while expecting %d",
                                responses.size,
                                numRequests
                            )
                        )
                    }
                    // Callbacks run before the token check, on the batch's handler if it has one.
                    runCallbacks(state, responses)
                    val tokenManager = AccessTokenManager.getInstance()
                    val oldToken: AccessToken? = tokenManager.currentAccessToken
                    if (oldToken != null) {
                        val now: Long = Date().time
                        // 86400000 ms is one day; the manager itself also waits an hour between
                        // attempts (its last attempt's date is private to it).
                        val shouldExtendTokens = (oldToken.source.canExtendToken()
                                && now - oldToken.lastRefresh.time > 86400000L)
                        // An extension is attempted only when there is a current token whose
                        // source can be extended and whose last refresh is more than a day old.
                        if (shouldExtendTokens) {
                            // The extension always runs on the main looper, inline when already there.
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                tokenManager.extendAccessTokenIfNeeded()
                            } else {
                                // Off the main thread, the extension is posted to run later on the
                                // main looper instead of blocking this caller.
                                val runExtendAccessTokenIfNeeded = Handler(Looper.getMainLooper())
                                runExtendAccessTokenIfNeeded.post {
                                    tokenManager.extendAccessTokenIfNeeded()
                                }
                            }
                        }
                    }
                    return responses
                } else {
                    // The connection is null only when createConnection threw, so exception is set
                    // here. Each request receives an error wrapping it.
                    val responses: ArrayList<*> = ResponseParser.errorResponses(state.requests, null, FacebookException(exception))
                    runCallbacks(state, responses)
                    return responses
                }
            } finally {
                Utility.disconnectQuietly(connection)
            }
        }

        @Throws(IOException::class, JSONException::class)
        fun writeRequestBody(
            requests: GraphRequestBatch,
            connection: HttpURLConnection,
        ) {
            // Collects a description of the request that is emitted at the end by logger.log.
            val logger = Logger(LoggingBehavior.REQUESTS, "Request")
            Validate.notNullOrEmpty("Request", "tag")
            logger.append("Request:\n")

            val numRequests: Int = requests.requests.size
            // Gzip stays on only if no parameter of any request is an attachment. One attachment
            // anywhere switches the whole batch to multipart. Graph object values are not checked.
            var shouldUseGzip = true
            for (request in requests) {
                for (key in request.parameters.keySet()) {
                    shouldUseGzip =
                        (shouldUseGzip and !isAttachment(request.parameters.get(key)))
                }
            }

            // A lone request keeps its own method, defaulting to POST when unset. A batch of
            // several is always POST.
            var httpMethod: HttpMethod? = if (numRequests == 1) {
                (requests.requests[0] as GraphRequest).httpMethod
            } else {
                null
            }
            if (httpMethod == null) {
                httpMethod = HttpMethod.POST
            }
            // The method and headers must be set before getOutputStream is called below.
            connection.setRequestMethod(httpMethod.name)

            if (shouldUseGzip) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Content-Encoding", "gzip")
            } else {
                connection.setRequestProperty(
                    "Content-Type", String.format(
                        "multipart/form-data; boundary=%s",
                        MIME_BOUNDARY
                    )
                )
            }

            val url: URL = connection.getURL()
            logger.appendKeyValue("Id", requests.id)
            logger.appendKeyValue("URL", url)
            val method = connection.getRequestMethod()
            logger.appendKeyValue("Method", method)
            val userAgentHeader = connection.getRequestProperty("User-Agent")
            logger.appendKeyValue("User-Agent", userAgentHeader)
            val contentType = connection.getRequestProperty("Content-Type")
            logger.appendKeyValue("Content-Type", contentType)
            // A timeout of 0 means the connection waits indefinitely.
            connection.setConnectTimeout(0)
            connection.setReadTimeout(0)

            // Only POST writes a body. A single GET or DELETE request sends nothing further here.
            if (httpMethod == HttpMethod.POST) {
                connection.setDoOutput(true)

                var os: OutputStream? = null
                try {
                    os = BufferedOutputStream(connection.getOutputStream())
                    if (shouldUseGzip) {
                        // Gzip wraps the buffered stream, so compressed bytes are buffered before
                        // they reach the connection.
                        os = GZIPOutputStream(os)
                    }

                    for (callback in requests.callbacks) {
                    }
                    for (request in requests) {
                        val callback = request.callback
                    }

                    val serializer = RequestBodySerializer()
                    serializer.outputStream = os
                    serializer.logger = logger
                    serializer.firstWrite = true
                    // Form encoding goes with the gzip mode and multipart goes with the other
                    // mode, matching the Content-Type set above.
                    serializer.useUrlEncode = shouldUseGzip

                    if (numRequests != 1) {
                        // App id of the first request with an access token, else the SDK's.
                        var batchAppId: String? = null
                        for (request in requests) {
                            val token = request.accessToken
                            if (token != null) {
                                batchAppId = token.applicationId
                                break
                            }
                        }

                        // An empty app id, whether from a request's token or from the SDK, stops
                        // the batch with a FacebookException.
                        val applicationId = batchAppId ?: FacebookSdk.getApplicationId()
                        if (applicationId.isEmpty()) {
                            throw FacebookException(
                                "App ID was not specified at the request or Settings."
                            )
                        }

                        // batch_app_id is written before the batch field and the attachments.
                        serializer.writeString("batch_app_id", applicationId)

                        val attachments = HashMap<String, Attachment>()
                        val batch = JSONArray()
                        for (request in requests) {
                            val batchEntry = JSONObject()
                            // The graph host, common parameters and query come from the request's own
                            // batch URL (GraphRequest keeps those steps private).
                            val urlBase = request.relativeUrlForBatchedRequest
                            val uri = Uri.parse(urlBase)
                            // The entry's relative URL is rebuilt as path?query from the request's
                            // batch URL.
                            val relativeUrl = String.format("%s?%s", uri.path, uri.query)
                            batchEntry.put("relative_url", relativeUrl)
                            batchEntry.put("method", request.httpMethod)
                            val token = request.accessToken
                            if (token != null) {
                                // The token text is registered with the logger so the logger can
                                // mask it in logged output.
                                Logger.registerAccessToken(token.token)
                            }

                            val attachmentNames: MutableList<String> = ArrayList()
                            for (key in request.parameters.keySet()) {
                                val value: Any? = request.parameters.get(key)
                                if (isAttachment(value)) {
                                    // Make the name unique across this entire batch.
                                    val name = String.format(
                                        Locale.ROOT,
                                        "%s%d",
                                        "file",
                                        attachments.size
                                    )
                                    attachmentNames.add(name)
                                    attachments.put(name, Attachment(request, value))
                                }
                            }

                            if (!attachmentNames.isEmpty()) {
                                val attachmentNamesString =
                                    TextUtils.join(",", attachmentNames)
                                // Lists this entry's file names, for example "file0,file1". The
                                // files themselves are written after the batch field.
                                batchEntry.put("attached_files", attachmentNamesString)
                            }

                            val request_GraphObject: JSONObject? = request.graphObject
                            if (request_GraphObject != null) {
                                val formBatchEntryParameters = ArrayList<String>()
                                // The graph object is flattened against the relative URL into
                                // key=value strings, which are joined with "&" into the entry's
                                // body.
                                addParameters(
                                    request_GraphObject,
                                    relativeUrl,
                                    ParameterCollector(formBatchEntryParameters)
                                )
                                val bodyField = TextUtils.join("&", formBatchEntryParameters)
                                batchEntry.put("body", bodyField)
                            }

                            batch.put(batchEntry)
                        }
                        // The whole batch description is written as one field, followed by every
                        // collected attachment.
                        serializer.writeString("batch", batch.toString())
                        logger.append("  Attachments:\n")
                        addAttachments(attachments, serializer)
                    } else {
                        val request = requests.requests[0] as GraphRequest

                        val attachments = HashMap<String, Attachment>()
                        for (key in request.parameters.keySet()) {
                            val value = request.parameters.get(key)
                            if (isAttachment(value)) {
                                // In the single-request path, attachments keep their original
                                // parameter names as field names.
                                attachments.put(key, Attachment(request, value))
                            }
                        }
                        logger.append("  Parameters:\n")

                        val params: Bundle = request.parameters
                        for (key in params.keySet()) {
                            val `object` = params[key]
                            // Only String, Boolean, Number and Date parameters are written here.
                            // Attachments follow through addAttachments, and any other parameter
                            // type is not written.
                            if (isSimpleValue(`object`)) {
                                serializer.writeObject(
                                    key,
                                    `object`,
                                    request
                                )
                            }
                        }
                        logger.append("  Attachments:\n")

                        addAttachments(attachments, serializer)

                        val request_GraphObject: JSONObject? = request.graphObject
                        if (request_GraphObject != null) {
                            // The URL path is used as the base key, so addParameters strips its
                            // version prefix before checking for "me/".
                            val path = url.path
                            addParameters(
                                request_GraphObject,
                                path,
                                serializer
                            )
                        }
                    }
                } finally {
                    // Closing the stream flushes the buffer and, in gzip mode, finishes the
                    // compressed stream, which the body needs to be complete.
                    os?.close()
                }
            }
            synchronized(FacebookSdk.getLoggingBehaviors()) {}
            logger.log()
        }

        @Throws(IOException::class)
        fun addParameters(
            graphObject: JSONObject,
            baseKey: String,
            serializer: KeyValueSerializer
        ) {
            // The version prefix is removed only for the "me/" test. The colon and question-mark
            // positions below are still measured in the full baseKey.
            val matcher: Matcher = versionPattern.matcher(baseKey)
            val path: String = if (matcher.matches()) {
                matcher.group(1)
            } else {
                baseKey
            }

            var isImagesEndpoint = false
            // Marks a me/ path with a colon after index 3 that comes before any query. For
            // example, "me/myapp:cook" qualifies, while "me/photos" has no colon and does not.
            if ((path.startsWith("me/") || path.startsWith("/me/"))) {
                val hasColon: Int = baseKey.indexOf(":")
                val hasQuestionMark: Int = baseKey.indexOf("?")
                isImagesEndpoint = (hasColon > 3) && (hasQuestionMark == -1 || hasColon < hasQuestionMark)
            }

            for (key in graphObject.keys()) {
                val value = graphObject.opt(key)
                // Only a top-level key named "image" (in any case), on such a path, is flattened
                // property by property.
                serializeKeyValue(key, value, serializer, isImagesEndpoint && key.equals("image", ignoreCase = true))
            }
        }

        /**
         * Flattens one value into string fields. JSONArray elements become key[0], key[1] and so
         * on. JSONObject properties become key[name] only when skipOGStorage is set; otherwise the
         * object is reduced to its id, its url or its full text. Values of any other type write
         * nothing.
         */
        @Throws(IOException::class)
        fun serializeKeyValue(
            key: String,
            value: Any,
            serializer: KeyValueSerializer,
            skipOGStorage: Boolean
        ) {
            val valueClass: Class<*> = value.javaClass

            if (JSONObject::class.java.isAssignableFrom(valueClass)) {
                val jsonObject: JSONObject = value as JSONObject
                // skipOGStorage is passed down the recursion, so arrays nested inside the image
                // value are flattened by index as well.
                if (skipOGStorage) {
                    // Nested properties are written as key[property].
                    val keys: Iterator<String> = jsonObject.keys()
                    while (keys.hasNext()) {
                        val propertyName = keys.next()
                        val propertyObject = jsonObject.opt(propertyName)
                        serializeKeyValue(
                            String.format("%s[%s]", key, propertyName),
                            propertyObject,
                            serializer,
                            skipOGStorage
                        )
                    }
                } else if (jsonObject.has("id")) {
                    val idVal = jsonObject.optString("id")
                    serializeKeyValue(key, idVal, serializer, skipOGStorage)
                } else if (jsonObject.has("url")) {
                    val url = jsonObject.optString("url")
                    serializeKeyValue(key, url, serializer, skipOGStorage)
                } else if (jsonObject.has("fbsdk:create_object")) {
                    val create_object = jsonObject.toString()
                    serializeKeyValue(key, create_object, serializer, skipOGStorage)
                }
            } else if (JSONArray::class.java.isAssignableFrom(valueClass)) {
                val jsonArray: JSONArray = value as JSONArray
                val numValues: Int = jsonArray.length()
                for (i in 0..<numValues) {
                    val valueInArray = jsonArray.opt(i)
                    // For example, key "tags" holding ["a","b"] writes tags[0]=a and tags[1]=b.
                    // Locale.ROOT keeps the index digits ASCII.
                    val keyWithIndex: String = String.format(
                        Locale.ROOT,
                        "%s[%d]",
                        key,
                        i
                    )
                    serializeKeyValue(keyWithIndex, valueInArray, serializer, skipOGStorage)
                }
            } else if (String::class.java.isAssignableFrom(valueClass) || Number::class.java.isAssignableFrom(valueClass) ||
                Boolean::class.javaObjectType.isAssignableFrom(valueClass)
            ) {
                serializer.writeString(key, value.toString())
            } else if (Date::class.java.isAssignableFrom(valueClass)) {
                val date: Date = value as Date
                // Dates use the same pattern as toStringValue.
                val iso8601DateFormat: Format = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    Locale.US
                )
                serializer.writeString(
                    key,
                    iso8601DateFormat.format(date)
                )
            }
        }

        fun createConnection(requests: GraphRequestBatch): HttpURLConnection {
            for (request in requests) {
                if (HttpMethod.GET == request.httpMethod && Utility.isNullOrEmpty(request.parameters.getString("fields"))) {
                    synchronized(FacebookSdk.getLoggingBehaviors()) {}
                }
            }
            val url: URL
            try {
                if (1 == requests.requests.size) {
                    val request = requests.requests[0] as GraphRequest
                    url = URL(request.urlForSingleRequest)
                } else {
                    url = URL(String.format("https://graph.%s", FacebookSdk.getGraphDomain()))
                }
            } catch (e: MalformedURLException) {
                throw FacebookException("could not construct URL for request", e)
            }

            var connection: HttpURLConnection? = null
            try {
                connection = openConnection(url)

                // The body is fully written and its stream closed before the connection is
                // returned. executeBatch then only reads the response.
                writeRequestBody(requests, connection)
                return connection
            } catch (e: IOException) {
                Utility.disconnectQuietly(connection)
                throw FacebookException("could not construct request body", e)
            } catch (e: JSONException) {
                Utility.disconnectQuietly(connection)
                throw FacebookException("could not construct request body", e)
            }
        }

        fun runCallbacks(
            requests: GraphRequestBatch,
            responses: ArrayList<*>
        ) {
            // Pairs the i-th request's callback with the i-th response. Requests without a
            // callback are skipped, and responses must have at least as many entries as there are
            // requests.
            val numRequests = requests.requests.size
            val callbacks = ArrayList<Pair<GraphRequest.Callback, Any?>>()
            for (i in 0..<numRequests) {
                val request = requests.requests[i] as GraphRequest
                if (null != request.callback) {
                    callbacks.add(Pair(request.callback, responses[i]))
                }
            }

            if (callbacks.size > 0) {
                // All callback and response pairs are wrapped, together with the batch, into a
                // single runnable.
                val runnable = com.criteo.publisher.j_2(2, callbacks, requests)

                // Run on the batch's handler when it has one, otherwise inline.
                val runCallbacksHandler: Handler? =
                    requests.callbackHandler
                // With a handler, callbacks run later on that handler's thread. Without one, they
                // run inline before executeBatch returns.
                if (runCallbacksHandler != null) {
                    runCallbacksHandler.post(runnable)
                } else {
                    runnable.run()
                }
            }
        }

        @Throws(IOException::class)
        fun addAttachments(
            attachments: HashMap<String, Attachment>,
            serializer: RequestBodySerializer
        ) {
            // The map is a HashMap, so attachments are written in no fixed order, not necessarily
            // by name.
            for (entry in attachments.entries) {
                if (isAttachment(entry.value.value
                    )
                ) {
                    serializer.writeObject(
                        entry.key,
                        entry.value.value,
                        entry.value.request
                    )
                }
            }
        }
    }

}
