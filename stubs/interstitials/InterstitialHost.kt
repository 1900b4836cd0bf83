// Stands in for an ad SDK's interstitial host and its interstitial (not served by any registry).
package interstitials

class InterstitialHost {
    var ad: InterstitialAd? = null
}

/** An interstitial that shows no ad, so destroying it has nothing to release. */
class InterstitialAd {
    var listener: Any? = null

    fun destroy() {}
}
