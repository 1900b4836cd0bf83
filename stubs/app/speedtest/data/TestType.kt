// Stands in for the network-measurement SDK's speed-test kinds (not served by any registry).
package app.speedtest.data

enum class TestType {
    DOWNLOAD, UPLOAD, LATENCY;

    companion object {
        @JvmStatic
        fun fromName(name: String): TestType = valueOf(name)
    }
}
