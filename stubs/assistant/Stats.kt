// Stands in for the network-measurement SDK's statistics helper (not served by any registry).
package assistant

object Stats {
    /** The nearest-rank percentile of [values] (which must not be empty). */
    @JvmStatic
    fun percentile(percent: Int, values: List<Float>): Float {
        val sorted = values.sorted()
        val rank = Math.ceil(percent / 100.0 * sorted.size).toInt()
        return sorted[(rank - 1).coerceIn(0, sorted.size - 1)]
    }
}
