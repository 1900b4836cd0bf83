package warmup

import app.privacy.AdsHost
import models.Radio

/** Warms what the player needs once it runs in the foreground: the station list. */
class WarmupManager private constructor() {
    @Volatile var warmed = false

    suspend fun initialize() {
        if (!warmed) {
            Radio.queryAll(AdsHost.INSTANCE.repository, -1)
            warmed = true
        }
    }

    companion object {
        private val instance = WarmupManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
