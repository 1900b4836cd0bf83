// Stands in for the network-measurement SDK's SIM subscription (not served by any registry).
package sdk

data class SubscriptionInfo(
    val activeCount: Int? = null,
    val carrierName: String? = null,
    val dataRoaming: Int? = null,
    val displayName: String? = null,
    val subscriptionId: Int? = null,
    val isDataSim: Boolean? = null,
    val isDefaultSim: Boolean? = null,
    val isSmsSim: Boolean? = null,
    val isVoiceSim: Boolean? = null,
    val mccMncList: String? = null,
    val networkId: Int? = null,
    val slotIndex: Int? = null,
    val cardId: Int? = null,
    val isEmbedded: Boolean? = null,
    val activeDataId: Int? = null,
)
