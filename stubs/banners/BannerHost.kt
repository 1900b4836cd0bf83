// Stands in for an ad SDK's banner host and its banner (not served by any registry).
package banners

class BannerHost {
    var ad: BannerAd? = null
}

/** A banner that shows no ad, so destroying it has nothing to release. */
class BannerAd {
    var listener: Any? = null

    fun destroy() {}
}
