// Stands in for the network-measurement SDK's task mapper (not served by any registry).
package app.speedtest.data

interface TaskSink {
    fun map(input: Any?): Any?
}
