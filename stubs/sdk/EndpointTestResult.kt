// Stands in for the network-measurement SDK's endpoint test result (not served by any registry).
package sdk

data class EndpointTestResult(
    val url: String,
    val location: String?,
    val endpointType: Int,
    val responseCode: Int,
    val latencyMs: Long,
    val exception: String?,
)
