// Stands in for the network-measurement SDK's upload speed result (not served by any registry).
package assistant

class UploadSpeedResult(
    val tts: Long,
    val speed: Long,
    val speedTrimmed: Long,
    val size: Long,
    val time: Long?,
    val fileSizes: String?,
    val times: String?,
    val ip: String?,
    val host: String?,
    val threads: Int,
    val cdn: String?,
    val unreliable: Int,
    val events: String?,
    val monitorType: Int,
    val speedBuffered: Long,
    val speedTrimmedBuffered: Long,
)
