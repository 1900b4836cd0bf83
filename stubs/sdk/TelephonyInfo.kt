// Stands in for the network-measurement SDK's telephony state (not served by any registry).
package sdk

data class TelephonyInfo(
    val callState: Int? = null,
    val dataActivity: Int? = null,
    val dataState: Int? = null,
    val isNetworkRoaming: Boolean? = null,
    val slicingSupported: Boolean? = null,
    val networkId: Int? = null,
    val networkIdSim: String? = null,
    val networkName: String? = null,
    val networkNameSim: String? = null,
    val networkType: Int? = null,
    val voiceNetworkType: Int? = null,
    val activeModemCount: Int? = null,
    val supportedModemCount: Int? = null,
    val isDataCapable: Boolean? = null,
    val isDataConnectionAllowed: Boolean? = null,
    val dataDisabledReasons: String? = null,
    val equivalentHomePlmns: String? = null,
    val isActiveNetworkMetered: Boolean? = null,
    val restrictBackgroundStatus: Int? = null,
    val dnsServers: String? = null,
    val premiumCapabilities: String? = null,
    val isMobileDataEnabledByUser: Boolean? = null,
)
