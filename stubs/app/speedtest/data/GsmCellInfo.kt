// Stands in for the network-measurement SDK's GSM cell (not served by any registry).
package app.speedtest.data

data class GsmCellInfo(
    val cid: Long? = null,
    val lac: Int? = null,
    val mcc: String? = null,
    val mnc: String? = null,
    val arfcn: Int? = null,
    val bsic: Int? = null,
    val asu: Int? = null,
    val dbm: Int? = null,
    val level: Int? = null,
)
