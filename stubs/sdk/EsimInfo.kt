// Stands in for the network-measurement SDK's eSIM state (not served by any registry).
package sdk

data class EsimInfo(
    val enabled: Boolean? = null,
    val osVersion: String? = null,
    val cardIdForDefaultEuicc: Int? = null,
)
