// Stands in for the network-measurement SDK's service state (not served by any registry).
package sdk

data class ServiceStateInfo(
    val isManual: Boolean,
    val operatorAlphaLong: String? = null,
    val operatorNumeric: String? = null,
    val roaming: Boolean,
    val state: Int? = null,
    val usingCarrierAggregation: Boolean? = null,
    val stringValue: String? = null,
    val cellBandwidths: String? = null,
    val updateTime: Long? = null,
    val networkRegistrationInfo: String? = null,
)
