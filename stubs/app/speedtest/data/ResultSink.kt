// Stands in for the network-measurement SDK's result mapper (not served by any registry).
package app.speedtest.data

interface ResultSink {
    fun map(input: Any?): Any?

    fun reverseMap(input: Any?): Any?
}
