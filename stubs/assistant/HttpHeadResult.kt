// Stands in for the network-measurement SDK's HTTP HEAD latency result (not served by any registry).
package assistant

import org.json.JSONObject

class HeadLatency(val url: String, val latencyMs: Long) {
    fun toJson(): JSONObject = JSONObject().put("url", url).put("latency", latencyMs)
}

class HttpHeadResult(val measurements: List<HeadLatency>)
