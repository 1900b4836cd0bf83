package flavor

/** What differs between the app's flavours. */
interface FlavorFeatures
