package ads

import adunit.AdUnit
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps a loaded app-open ad in its loader and tells the app's callback.
 */
class AppOpenLoadCallback(
    private val loader: AppOpenAdLoader,
    private val callback: AppOpenCallback,
    private val adUnit: AdUnit,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        loader.appOpenAd = ad
        callback.onAdLoaded(adUnit)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        callback.onAdFailedToLoad(adUnit, error.message)
    }
}
