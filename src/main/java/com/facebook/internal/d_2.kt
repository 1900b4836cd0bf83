package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordato.countryradios.fragments.SearchResultsFullFragment

/**
 * The app's broadcast receivers, by kind. 8: SearchResultsFullFragment's list presentation change
 * applies the stored layout; a user selection update refreshes the results.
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
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
