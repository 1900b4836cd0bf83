// Stands in for the network-measurement SDK's per-network traffic counters (not served by any registry).
package sdk

import app.speedtest.data.TrafficDirection
import app.speedtest.data.TrafficMetric

interface NetworkTrafficProvider {
    fun trafficCount(network: NetworkKind, direction: TrafficDirection, metric: TrafficMetric): Long?
}
