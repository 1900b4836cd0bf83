// Stands in for the network-measurement SDK's CDMA cell (not served by any registry).
package app.speedtest.data

data class CdmaCellInfo(
    val bsid: Int? = null,
    val systemId: Int? = null,
    val networkId: Int? = null,
    val latitude: Int? = null,
    val longitude: Int? = null,
    val asu: Int? = null,
    val dbm: Int? = null,
    val ecio: Int? = null,
    val level: Int? = null,
    val evdoDbm: Int? = null,
    val evdoEcio: Int? = null,
    val evdoLevel: Int? = null,
    val evdoSnr: Int? = null,
)
