package app.config

/** The measurement SDK's timing values (switches, intervals in ms, ratios and counts), in the SDK's order. */
class TimingConfig(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
