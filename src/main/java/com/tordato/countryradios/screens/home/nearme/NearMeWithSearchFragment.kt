/*
 * Hosts the near-me screen's header with its settings button, search entry and list-type selector.
 * onCreateView inflates the layout and binds the root and header, throwing if the header is
 * missing. onViewCreated then attaches the click handlers, routes list-type changes through
 * ListTypeChangeHandler together with the events tracker, and restores the selector from the
 * compact-list preference.
 */
package com.tordato.countryradios.screens.home.nearme

import actions.HeaderClickListener

import analytics.EventsTracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy

import callbacks.ListTypeSelectedCallback

import com.tordato.countryradios.R
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader

import enums.EnumIndex

import handlers.ListTypeChangeHandler

import kotlin.NoWhenBranchMatchedException

import listeners.FragmentClickListener

import main.MainViewModel

import nearmescreen.NearMeLambdas

import playback.SearchFragmentBinding

import settings.PreferenceUtils as Preferences

import producers.FragmentProducer

import androidx.viewbinding.ViewBindings

class NearMeWithSearchFragment : Fragment() {
    lateinit var binding: SearchFragmentBinding
    val mainViewModel = ViewModelLazy(
        MainViewModel::class,
        FragmentProducer(this, 10),
        FragmentProducer(this, 12),
        FragmentProducer(this, 11),
    )
    val eventsTracker = lazy(NearMeLambdas.eventsTracker)
    val extraDependency = lazy(NearMeLambdas.extraDependency)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewInflate = inflater.inflate(R.layout.near_me_with_search, container, false)
        val headerView = (ViewBindings.findChildViewById<View>(viewInflate, R.id.home_header) as MainActivityDynamicHeader?)
        if (headerView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362190)))
        }
        val rootLayout = viewInflate as RelativeLayout
        this.binding = SearchFragmentBinding(rootLayout, headerView)
        return rootLayout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Relies on onCreateView having set the lateinit binding.
        val header = this.binding.header as MainActivityDynamicHeader
        header.btnSettings.setOnClickListener(HeaderClickListener(12, this, header))
        header.setOnSearchClickListener(FragmentClickListener(this, 15))
        // Reading eventsTracker.value here resolves the lazy for the first time.
        val listTypeHandler = ListTypeChangeHandler(22, requireActivity().application, this.eventsTracker.value as EventsTracker)
        // The listener is installed before select is called below.
        header.listingType.setOnListTypeSelected(ListTypeSelectedCallback(listTypeHandler, 3))
        val application = requireActivity().application
        // Restore the saved listing type
        val isListView = when (EnumIndex.ordinal(if (Preferences.getBoolean(application, R.string.preference_key_compact_list, true)) 2 else 1)) {
            0 -> false
            1 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        header.listingType.select(isListView, false)
    }
}
