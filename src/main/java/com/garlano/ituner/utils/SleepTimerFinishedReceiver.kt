package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.garlano.ituner.media.service2.MediaService2

/** The sleep timer's alarm: stops the playback through the media service. */
class SleepTimerFinishedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.tordato.action.ACTION_STOP_TIMER") return
        val appContext = context.applicationContext
        var browser: MediaBrowserCompat? = null
        browser = MediaBrowserCompat(appContext, ComponentName(appContext, MediaService2::class.java), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                MediaControllerCompat(appContext, browser!!.sessionToken).transportControls.stop()
                browser!!.disconnect()
            }
        }, null)
        browser.connect()
    }
}
