// Stands in for the network-measurement SDK's latency job result (not served by any registry).
package assistant

data class JobResult(
    val endpointName: String?,
    val endpointUrl: String?,
    val hostname: String?,
    val mean: Float?,
    val median: Float?,
    val min: Int?,
    val max: Int?,
    val count: Int?,
    val full: String?,
    val ip: String?,
    val success: Float?,
    val results: String?,
)
