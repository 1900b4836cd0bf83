// Stands in for the network-measurement SDK's upload job (not served by any registry).
package app.speedtest.data

class UploadJob(private val endpoint: String, private val name: String) {
    fun endpoint(): String = endpoint

    fun name(): String = name
}
