// Stands in for the network-measurement SDK's JSON helpers (not served by any registry).
package app.speedtest.data

import org.json.JSONObject

/** Optional JSON reads: null when the key is absent or null. */
object JsonUtils {
    @JvmStatic
    fun builder(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun optStringOrNull(key: String, json: JSONObject): String? = if (json.isNull(key)) null else json.optString(key)

    @JvmStatic
    fun optIntOrNull(key: String, json: JSONObject): Int? = if (json.isNull(key)) null else json.optInt(key)

    @JvmStatic
    fun optLongOrNull(key: String, json: JSONObject): Long? = if (json.isNull(key)) null else json.optLong(key)

    @JvmStatic
    fun optDoubleOrNull(key: String, json: JSONObject): Double? = if (json.isNull(key)) null else json.optDouble(key)

    @JvmStatic
    fun optFloatOrNull(key: String, json: JSONObject): Float? = if (json.isNull(key)) null else json.optDouble(key).toFloat()

    @JvmStatic
    fun optBooleanOrNull(key: String, json: JSONObject): Boolean? = if (json.isNull(key)) null else json.optBoolean(key)
}
