package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Marks the loader's ad as showing while it is on screen; once it is gone the ad is dropped, so
 * the next load asks for a new one.
 */
class AppOpenShowCallback(
    private val loader: AppOpenAdLoader,
    private val listener: AppOpenCallback,
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        loader.isShowing = true
        listener.onAdShown()
    }

    override fun onAdDismissedFullScreenContent() {
        loader.isShowing = false
        loader.appOpenAd = null
        listener.onAdDismissed()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        onAdDismissedFullScreenContent()
    }
}
