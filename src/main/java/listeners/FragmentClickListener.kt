package listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.tordato.countryradios.R
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.nearme.NearMeWithSearchFragment
import search.SearchResultsViewModel

/**
 * A fragment's button clicks, by kind. 14: near me asks for the location. 15: the header's query
 * is searched and its results open (stations).
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 14) {
            (fragment as NearMeFragment).requestLocation()
            return
        }
        val query = (fragment as NearMeWithSearchFragment).binding.header.query.text.toString()
        // The results screen reads the view model of the navigation host, its parent.
        ViewModelProvider(fragment.requireParentFragment(), ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.requireActivity().application))
            .get(SearchResultsViewModel::class.java).search(query)
        view.findNavController().navigate(R.id.search_results_full, bundleOf("contentType" to 1))
    }
}
