package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcasts.LocalBroadcasts

/** The sleep timer's alarm: tells the running media service, whose stop-timer receiver listens, to stop the playback. */
class SleepTimerFinishedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.tordato.action.ACTION_STOP_TIMER") return
        LocalBroadcasts.sendBroadcast(context, "com.tordato.action.ACTION_STOP_TIMER")
    }
}
