// Stands in for the network-measurement SDK's JSON value reader (not served by any registry): a
// missing or null key reads as null.
package assistant

import app.speedtest.data.JsonUtils
import org.json.JSONObject

object JsonValues {
    fun readString(key: String, json: JSONObject): String? = JsonUtils.optStringOrNull(key, json)

    fun readFloat(key: String, json: JSONObject): Float? = JsonUtils.optFloatOrNull(key, json)

    fun readInt(key: String, json: JSONObject): Int? = JsonUtils.optIntOrNull(key, json)
}
