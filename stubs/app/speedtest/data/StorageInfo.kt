// Stands in for the network-measurement SDK's storage and memory (not served by any registry).
package app.speedtest.data

data class StorageInfo(
    val storageFreeBytes: Long? = null,
    val storageUsedBytes: Long? = null,
    val ramFreeBytes: Long? = null,
    val ramUsedBytes: Long? = null,
)
