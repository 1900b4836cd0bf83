package warmup

import stations.StationRepository

/** Warms what the player needs once it runs in the foreground: the station list. */
class WarmupManager private constructor() {
    @Volatile var warmed = false

    suspend fun initialize() {
        if (!warmed) {
            StationRepository.all()
            warmed = true
        }
    }

    companion object {
        private val instance = WarmupManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
