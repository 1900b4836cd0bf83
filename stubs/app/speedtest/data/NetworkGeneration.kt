// Stands in for the network-measurement SDK's network generations (not served by any registry).
package app.speedtest.data

enum class NetworkGeneration {
    UNKNOWN, GSM, CDMA, WCDMA, LTE, NR;

    companion object {
        /** The generation of that name, or UNKNOWN. */
        @JvmStatic
        fun fromName(name: String): NetworkGeneration = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
