// Stands in for the network-measurement SDK's upload jobs of one endpoint (not served by any registry).
package app.speedtest.data

data class EndpointBatch(val endpoint: String, val jobs: List<UploadJob>)
