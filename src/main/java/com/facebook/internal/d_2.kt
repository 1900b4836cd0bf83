package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import search.SearchResult
import state.Success

/**
 * The app's broadcast receivers, by kind. 8: SearchResultsFullFragment's list presentation change
 * applies the stored layout; a user selection update runs the shown query again.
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
        }
    }
}
