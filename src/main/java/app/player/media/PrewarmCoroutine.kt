package app.player.media

import com.tordato.countryradios.CountryRadiosApplication
import core.BaseApplication
import warmup.WarmupManager

suspend fun prewarm() {
    val application = BaseApplication.getInstance() as CountryRadiosApplication
    WarmupManager.getInstance().initialize()
}
