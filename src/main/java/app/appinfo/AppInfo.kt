package app.appinfo

/** The app the measurement SDK reports for. */
class AppInfo(@JvmField val versionName: String, @JvmField val packageName: String)
