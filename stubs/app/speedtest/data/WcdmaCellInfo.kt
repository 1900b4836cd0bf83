// Stands in for the network-measurement SDK's WCDMA cell (not served by any registry).
package app.speedtest.data

data class WcdmaCellInfo(
    val cid: Long? = null,
    val lac: Int? = null,
    val mcc: String? = null,
    val mnc: String? = null,
    val psc: Int? = null,
    val uarfcn: Int? = null,
    val asu: Int? = null,
    val dbm: Int? = null,
    val level: Int? = null,
)
