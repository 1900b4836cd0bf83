package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.media.ReloadJob
import app.player.media.SetRepeatModeJob
import com.garlano.ituner.R
import com.garlano.ituner.media.service2.MediaService2
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import search.SearchResult
import settings.PreferenceUtils
import state.Success

/**
 * The app's broadcast receivers, by kind. 8: SearchResultsFullFragment's list presentation change
 * applies the stored layout; a user selection update runs the shown query again. 16:
 * MediaService2's equalizer preset change applies the stored preset to the player; the sleep
 * timer's expiry stops the playback as the session's stop does. 19: NearMeFragment's list
 * presentation change applies the stored list mode; a user selection or location update lists
 * the stations near again.
 */
class d_2(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            8 -> {
                val fragment = owner as SearchResultsFullFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    val compact = fragment.isCompactLayout()
                    fragment.menuController.setListMode(compact)
                    fragment.adapter?.isCompact = compact
                } else {
                    val result = fragment.viewModel.searchResults.value as? Success<SearchResult>
                    result?.value?.query?.let { fragment.viewModel.search(it) }
                }
            }
            16 -> {
                val service = owner as MediaService2
                val player = service.player ?: return
                if (intent.action == "com.tordato.action.ACTION_STOP_TIMER") {
                    player.launch(block = ReloadJob(player, null))
                    return
                }
                val preset = PreferenceUtils.getString(service, R.string.preference_key_equalizer_preset, "-1").toShort()
                player.launch(block = SetRepeatModeJob(player, preset, null))
            }
            19 -> {
                val fragment = owner as NearMeFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    fragment.adapter?.isListMode = PreferenceUtils.getBoolean(context, R.string.preference_key_compact_list, true)
                } else {
                    fragment.getViewModel().setLocationPermission(fragment.hasLocationPermission())
                }
            }
        }
    }
}
