/*
 * Shows the full search results grid, for stations or lists, inside a parent fragment whose
 * SearchResultsViewModel it shares. onViewCreated reads the content type, builds the toolbar with
 * a favourites MenuController, and builds an adapter and grid layout sized by the application's
 * ads config holder. observeViewModel then forwards results, list state, play events and messages
 * to the adapter, the suggestions notifier and the menu controller. onStart and onStop pair the
 * starting of the notifier with the registration of the broadcast receiver, and reverse both in
 * the opposite order.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import broadcasts.LocalBroadcasts as BroadcastUtils
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.R
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.tordato.countryradios.databinding.CrFragmentSearchResultsFullBinding
import data.DataRepository
import androidx.appcompat.content.res.AppCompatResources
import grid.SearchSpanSizeLookup
import kotlinx.coroutines.launch
import listeners.StationClickListener
import menu.MenuController
import suggestions.SuggestionsNotifier
import app.privacy.AdsHost
import state.Success
import search.SearchResult
import search.SearchResultsAdapter
import search.SearchResultsViewModel
import settings.PreferenceUtils
import util.autoCleared
import util.doOnDestroyView

class SearchResultsFullFragment : Fragment() {

    var binding: CrFragmentSearchResultsFullBinding by autoCleared()
    /**
     * The owner is the parent fragment, so this fragment must be nested, or requireParentFragment
     * throws IllegalStateException.
     */
    val viewModel: SearchResultsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application) }
    )

    lateinit var repository: DataRepository
    /**
     * Nullable, so observers that fire before setup, or after it is dropped, do nothing.
     */
    var adapter: SearchResultsAdapter? = null

    lateinit var menuController: MenuController
    var hasPendingRefresh: Boolean = false
    var pendingRequest: String? = null

    /**
     * Registered in onStart and unregistered in onStop.
     */
    val broadcastReceiver = com.facebook.internal.d_2(this, 8)
    /**
     * Stays -1 until onViewCreated runs; 1 gives the stations title, 2 the lists title, and any
     * other value an empty title.
     */
    var contentType: Int = -1

    lateinit var suggestionsNotifier: SuggestionsNotifier

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentSearchResultsFullBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // suggestionsNotifier is assigned in onViewCreated, which runs before onStart, so the
        // lateinit is set here.
        suggestionsNotifier.start()
        BroadcastUtils.register(
            requireContext(), broadcastReceiver, *arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED")
        )
    }

    override fun onStop() {
        super.onStop()
        BroadcastUtils.unregister(requireContext(), broadcastReceiver)
        suggestionsNotifier.stop()
    }

    fun isCompactLayout(): Boolean =
        PreferenceUtils.getBoolean(requireActivity().application, R.string.preference_key_compact_list, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repository = AdsHost.INSTANCE.repository

        // Read the content type from the arguments
        arguments?.let {
            // The class loader is set on the bundle before its values are read; a missing key
            // gives 0.
            it.classLoader = SearchResultsFullFragmentArgs::class.java.classLoader
            contentType = if (it.containsKey("contentType")) { it.getInt("contentType") } else 0
        }

        val resp = viewModel.searchResults.value
        val result = resp as? Success<*>
        (result?.value as SearchResult?)?.query?.let { query -> query.isBlank() }

        suggestionsNotifier = SuggestionsNotifier(requireContext())

        // set up observers for the view model
        lifecycleScope.launch {
            // LiveData hands values to viewLifecycleOwner observers only once it is STARTED, so
            // menuController and adapter, which are set later in this method, exist before the
            // first callback.
            observeViewModel(this@SearchResultsFullFragment)
        }

        binding.toolbar.apply {
            // Inflate menu
            inflateMenu(R.menu.menu_prod_det)

            title = when (contentType) {
                1 -> getString(R.string.search_results_title_stations)
                2 -> getString(R.string.search_results_title_lists)
                else -> ""
            }
            visibility = View.VISIBLE
            // One closure is shared by the navigation icon and clicks on the toolbar itself.
            val navigationHelper = { findNavController().navigateUp() }

            // Set navigation icon in menu
            setNavigationIcon(R.drawable.close_icon)
            setNavigationOnClickListener { navigationHelper() }

            // Set click item listener
            setOnClickListener { navigationHelper() }

            // Menu controller for the favorites items
            menuController = MenuController(
                menu.findItem(R.id.menu_add_favorites),
                menu.findItem(R.id.menu_rem_favorites)
            ).also { it.listener = { viewModel.toggleFavorite() } }
        }

        // Set up the results grid
        val context = requireContext()
        val recyclerView = binding.recycler
        val adPresenter = CountryRadiosApplication.instance.adManager
        // The sizes come from adManager, which is set only in the main process's onCreate.
        val providers = SearchResultsAdapter(
                AppCompatResources.getDrawable(context, R.drawable.empty_sr_bg),
                adPresenter.spanCount(),
                adPresenter.itemWidth(),
                adPresenter.itemHeight(),
                adPresenter.itemMargin())
        // Uses the same span count as the adapter, so the items and the span lookup agree on the
        // grid width.
        val snapHelper = WrapContentGridLayoutManager(adPresenter.spanCount()).apply {
            spanSizeLookup = SearchSpanSizeLookup(providers, context, 1)
        }

        recyclerView.adapter = providers
        recyclerView.layoutManager = snapHelper
        // Clears the adapter when the view is destroyed, so the recycler no longer holds a
        // reference to it.
        doOnDestroyView { binding.recycler.adapter = null }

        providers.isCompact = false
        providers.clickListener = StationClickListener(this@SearchResultsFullFragment)
        adapter = providers

        // Apply the current list presentation
        val isCompactLayout = isCompactLayout()
        // The menu and the adapter both take the stored mode, which overrides the false set above.
        menuController.setListMode(isCompactLayout)
        adapter?.isCompact = isCompactLayout

        binding
    }

    companion object {
        @JvmStatic
        fun observeViewModel(fragment: SearchResultsFullFragment) {
            val context = fragment.requireContext()

            fragment.viewModel.searchResults.observe(fragment.viewLifecycleOwner) { result ->
                fragment.adapter?.submitResult(context, result)
            }
            fragment.viewModel.listState.observe(fragment.viewLifecycleOwner) { state ->
                fragment.adapter?.updateState(state)
            }
            fragment.viewModel.playEvent.observe(fragment.viewLifecycleOwner) { item ->
                fragment.suggestionsNotifier.onItemPlayed(item)
            }
            fragment.viewModel.messageEvent.observe(fragment.viewLifecycleOwner) { message ->
                fragment.menuController.showMessage(message)
            }
        }
    }
}
