// Stands in for the network-measurement SDK's traffic metrics (not served by any registry).
package app.speedtest.data

enum class TrafficMetric { BYTES, PACKETS, DROPPED }
