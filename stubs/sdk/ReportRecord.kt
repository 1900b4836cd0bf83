// Stands in for the network-measurement SDK's device and network report (not served by any registry).
package sdk

import app.speedtest.data.CdmaCellInfo
import app.speedtest.data.DataUsageInfo
import app.speedtest.data.DisplayInfo
import app.speedtest.data.GsmCellInfo
import app.speedtest.data.LightSensorInfo
import app.speedtest.data.LteCellInfo
import app.speedtest.data.PublicIpInfo
import app.speedtest.data.SignalStrengthInfo
import app.speedtest.data.SimInfo
import app.speedtest.data.StorageInfo
import app.speedtest.data.WcdmaCellInfo

data class ReportRecord(
    val id: Long,
    val time: Long,
    val name: String,
    val androidSdk: Int,
    val appVersionCode: Int,
    val dcVersionCode: Int,
    val dbVersionCode: Int,
    val reportConfigRevision: Int,
    val reportConfigId: Int,
    val configHash: String,
    val cohortId: String,
    val networkConnectionType: Int,
    val audioMode: Int,
    val androidVersion: String? = null,
    val cellsInfo: String? = null,
    val experimental: String? = null,
    val elapsedRealTime: Long? = null,
    val isConnected: Boolean? = null,
    val networkCapabilities: NetworkCapabilitiesInfo? = null,
    val gsmCell: GsmCellInfo? = null,
    val lteCell: LteCellInfo? = null,
    val cdmaCell: CdmaCellInfo? = null,
    val wcdmaCell: WcdmaCellInfo? = null,
    val sim: SimInfo? = null,
    val signalStrength: SignalStrengthInfo? = null,
    val displayInfo: DisplayInfo? = null,
    val publicIp: PublicIpInfo? = null,
    val dataUsage: DataUsageInfo? = null,
    val storage: StorageInfo? = null,
    val light: LightSensorInfo? = null,
    val deviceSettings: DeviceSettingsInfo? = null,
    val serviceState: ServiceStateInfo? = null,
    val permissions: PermissionsInfo? = null,
    val location: LocationCoreResult? = null,
    val locationSettings: LocationSettingsInfo? = null,
    val subscription: SubscriptionInfo? = null,
    val telephony: TelephonyInfo? = null,
    val appState: AppStateInfo? = null,
    val wifi: WifiInfo? = null,
    val dhcp: DhcpInfo? = null,
    val battery: BatteryInfo? = null,
    val screen: ScreenInfo? = null,
    val esim: EsimInfo? = null,
    val physicalChannelConfig: PhysicalChannelConfigInfo? = null,
    val connection: ConnectionInfo? = null,
)
