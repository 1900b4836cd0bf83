package renderers

import android.view.View
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import state.ViewState

/**
 * Kind 6: renders the near-me state: without the location permission the ask (card and button),
 * with it the progress until the stations are listed.
 */
class StateRenderer(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val fragment = owner as NearMeFragment
        val state = value as ViewState
        val binding = fragment.binding
        binding.group.visibility = if (state.hasPermission) View.GONE else View.VISIBLE
        binding.progress.visibility = if (state.hasPermission && state.radios == null) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (state.radios != null) View.VISIBLE else View.GONE
        fragment.adapter?.submitList(state.radios ?: emptyList())
    }
}
