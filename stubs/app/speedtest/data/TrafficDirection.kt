// Stands in for the network-measurement SDK's traffic directions (not served by any registry).
package app.speedtest.data

enum class TrafficDirection { TX, RX }
