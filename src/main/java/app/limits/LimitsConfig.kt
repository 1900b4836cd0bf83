package app.limits

/** Whether the measurement SDK keeps to its data limits. */
class LimitsConfig(@JvmField val enabled: Boolean)
