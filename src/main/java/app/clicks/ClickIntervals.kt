package app.clicks

/** The measurement SDK's switches and intervals in ms (-1 for unset), in the SDK's order. */
class ClickIntervals(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
