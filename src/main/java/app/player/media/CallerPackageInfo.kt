package app.player.media

/** What the caller check reads about a browsing package. */
class CallerPackageInfo(
    val name: String,
    val packageName: String,
    val uid: Int,
    val signature: String?,
    val permissions: Set<String>,
)
