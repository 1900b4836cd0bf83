package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.media.SetRepeatModeJob
import com.garlano.ituner.media.service2.MediaService2
import settings.PreferenceUtils

/**
 * The app's broadcast receivers, by kind. 16: MediaService2's equalizer preset change applies the
 * stored preset to the player.
 */
class d_2(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            16 -> {
                val service = owner as MediaService2
                val player = service.player ?: return
                val preset = PreferenceUtils.getString(service, 2132018141, "-1").toShort()
                player.launch(block = SetRepeatModeJob(player, preset, null))
            }
        }
    }
}
