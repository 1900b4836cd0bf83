/*
 * Loads and shows a single app-open ad, keeping it in appOpenAd between the two calls. load builds
 * an ad request, adds the non-personalized extras when asked, and hands the result to an
 * AppOpenLoadCallback that receives this loader. show attaches an AppOpenShowCallback to the held
 * ad and then displays it.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import adunit.AdUnit

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import config.AdConfig
import logging.Logger

class AppOpenAdLoader constructor(
    @JvmField val config: AdConfig
) : AdLoader {

    @JvmField
    var appOpenAd: AppOpenAd? = null
    @JvmField
    var isShowing = false

    override fun load(
        context: Application,
        canServeNonPersonalizedAds: Boolean?,
        adLoadCallback: AppOpenCallback,
        adConfig: AdUnit
    ) {
        // While an ad is held, no request is made, so at most one loaded ad is kept. A new load
        // only goes ahead once appOpenAd is null again.
        if (appOpenAd != null) {
            return
        }
        Logger.log("Loading new request")
        val adUnitId = config.adUnitId
        val builder = AdRequest.Builder()
        // Only an explicit true adds the extras; null and false both send the request unchanged.
        if (canServeNonPersonalizedAds == true) {
            // Ask AdMob for non-personalized ads
            val extras = Bundle().apply { putString("npa", "1") }
            builder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                extras
            )
        }

        AppOpenAd.load(
            context, adUnitId, builder.build(),
            AppOpenLoadCallback(this, adLoadCallback, adConfig)
        )
    }

    override fun show(
        activity: Activity,
        showListener: AppOpenCallback
    ): Boolean {
        // isShowing is only read here. While it is true, show refuses and returns false without
        // touching the held ad.
        if (isShowing) {
            Logger.log("AppOpen is already showing")
            return false
        }
        if (appOpenAd != null) {
            Logger.log("About to show AppOpen ad")

            appOpenAd!!.run {
                // The content callback is attached before show so that the show callback receives
                // the full-screen events from the start.
                setFullScreenContentCallback(AppOpenShowCallback(this@AppOpenAdLoader, showListener))
                show(activity)
            }
            return true
        } else {
            Logger.log("Could not show AppOpen (not loaded)")
            return false
        }
    }
}
