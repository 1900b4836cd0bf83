// Stands in for the network-measurement SDK's error policy (not served by any registry).
package app.speedtest.data

interface ErrorPolicy {
    fun isRecoverable(error: Throwable): Boolean
}
