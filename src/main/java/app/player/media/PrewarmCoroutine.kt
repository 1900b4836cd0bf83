package app.player.media

import com.tordato.countryradios.CountryRadiosApplication
import appcomponent.AppComponentHolder
import warmup.WarmupManager

suspend fun prewarm() {
    val application = AppComponentHolder.get() as CountryRadiosApplication
    WarmupManager.getInstance().initialize()
}
