// Stands in for the network-measurement SDK's assistant results (not served by any registry).
package assistant

import org.json.JSONObject

class AssistantItem(private val fields: Map<String, Any?>) {
    fun toJson(): JSONObject = JSONObject(fields)
}

class AssistantResult(val results: List<AssistantItem>, val entityId: Any?)
