// Stands in for the network-measurement SDK's per-device and per-uid traffic counters (not served by any registry).
package sdk

interface TrafficStatsProvider {
    fun totalRxBytes(): Long
    fun totalTxBytes(): Long
    fun uidTotalBytes(uid: Int): Long
    fun uidTxBytes(uid: Int): Long
    fun uidRxBytes(uid: Int): Long
}
