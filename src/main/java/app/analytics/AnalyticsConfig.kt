package app.analytics

/** The measurement SDK's analytics keys (none set by default) and the app's package. */
class AnalyticsConfig(
    @JvmField val keys: List<String?>,
    @JvmField val packageName: String,
) {
    constructor(
        k1: String?, k2: String?, k3: String?, k4: String?, k5: String?,
        k6: String?, k7: String?, k8: String?, k9: String?, k10: String?, packageName: String,
    ) : this(listOf(k1, k2, k3, k4, k5, k6, k7, k8, k9, k10), packageName)
}
