package app.settings

/** The measurement SDK's default settings; null leaves a setting to the SDK. */
class DefaultSettings(vararg values: Any?) {
    @JvmField
    val values: List<Any?> = values.toList()
}
