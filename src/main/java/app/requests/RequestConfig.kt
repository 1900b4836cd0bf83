package app.requests

/** The measurement SDK's request timing: delay, interval and whether it retries. */
class RequestConfig(@JvmField val delayMs: Long, @JvmField val intervalMs: Long, @JvmField val retry: Boolean)
