// Stands in for the network-measurement SDK's throughput upload result (not served by any registry).
package assistant

class ThroughputUploadResult(
    val speed: Long,
    val speedTestBytesOnly: Long,
    val testServer: String?,
    val testServerTimestamp: Long,
    val testSize: Long,
    val testStatus: String?,
    val dnsLookupTime: Long,
    val ttfa: Long,
    val awsDiagnostic: String?,
    val awsEdgeLocation: String?,
    val times: String?,
    val cumulativeBytes: String?,
    val events: String?,
)
