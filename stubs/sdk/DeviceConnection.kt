// Stands in for the network-measurement SDK's device connection record (not served by any registry).
package sdk

data class DeviceConnection(
    val id: String,
    val type: Int?,
    val mobileSubtype: Int?,
    val startTime: Long?,
    val endTime: Long?,
    val cellTower: CellTower?,
    val wifiBssid: String?,
    val isRoaming: Boolean,
    val location: LocationCoreResult?,
    val networkOperator: String? = null,
    val simOperator: String? = null,
    val nrState: Int?,
    val lastTaskTime: Long?,
)
