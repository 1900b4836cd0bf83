// Stands in for the network-measurement SDK's SIM (not served by any registry).
package app.speedtest.data

data class SimInfo(
    val carrierId: Int? = null,
    val carrierName: String? = null,
    val specificCarrierId: Int? = null,
    val specificCarrierName: String? = null,
    val simState: Int? = null,
    val groupIdLevel1: String? = null,
    val accessPointName: String? = null,
)
