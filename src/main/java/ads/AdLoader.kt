package ads

import adunit.AdUnit
import android.app.Activity
import android.app.Application

/**
 * Loads one full-screen ad and shows it once.
 */
interface AdLoader {
    fun load(context: Application, canServeNonPersonalizedAds: Boolean?, adLoadCallback: AppOpenCallback, adConfig: AdUnit)

    fun show(activity: Activity, showListener: AppOpenCallback): Boolean
}
