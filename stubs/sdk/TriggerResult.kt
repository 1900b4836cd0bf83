// Stands in for the network-measurement SDK's trigger result (not served by any registry).
package sdk

data class TriggerResult(val triggerType: String?)
