package nearmescreen

import androidx.lifecycle.ViewModelProvider
import app.downloader.PlayerWrapper
import app.privacy.AdsHost
import com.tordato.countryradios.CountryRadiosApplication

/** The near-me screens' app-wide dependencies. */
object NearMeLambdas {
    val viewModelFactory: () -> ViewModelProvider.Factory = { ViewModelProvider.AndroidViewModelFactory.getInstance(AdsHost.INSTANCE) }
    val playbackCallbackAdapter: () -> Any = { PlayerWrapper }
    val adsConfigHolder: () -> Any = { CountryRadiosApplication.instance.adManager }
    val eventsTracker: () -> Any = { CountryRadiosApplication.instance.eventsTracker }
    /** The app's settings; the screen does not read them. */
    val extraDependency: () -> Any = { AdsHost.INSTANCE.settings }
}
