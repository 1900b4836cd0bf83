package actions

/** The player's callback into its owner, by kind (23: MediaService2). */
class ServiceCallback(val owner: Any, val kind: Int)
