package com.tordato.countryradios.screens.regions.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.player.media.MultiModeDelegate
import app.player.model.MediaListItem
import app.privacy.AdsHost
import converters.ConnectionType
import com.tordato.countryradios.screens.main.MainActivity
import database.DatabaseProvider
import models.Country
import models.Radio

/**
 * A region's stations (the country whose code the argument "region" gives): a click plays one, a
 * long click toggles its favourite. Its connection listener keeps the car mode and the network type,
 * and tells the list's adapter once there is one.
 */
class RegionDetailFragment : Fragment() {
    class Analytics(val client: Context)

    val viewModel by lazy { ViewModelProvider(this).get(RegionDetailViewModel::class.java) }
    val mediaConnection get() = (requireActivity() as MainActivity).mediaConnection
    var regionName = ""
    var isCarModeEnabled = false
    var networkType: ConnectionType? = null
    var adapter: RegionAdapter? = null

    fun analytics() = Analytics(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val region = requireArguments().getString("region", "")
        val stations = Radio.query(AdsHost.INSTANCE.repository, region, -1)
        regionName = Country.find(DatabaseProvider.getInstance().session, region)?.entity?.name ?: region
        val items = stations.map { MediaListItem(it.id.toString(), it.entity.name) }
        val listener = MultiModeDelegate(this, 0)
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.title })
            setOnItemClickListener { _, _, position, _ -> listener.onItemClick(items[position]) }
            setOnItemLongClickListener { _, _, position, _ -> listener.onItemLongClick(items[position]); true }
        }
    }
}

/** Shows the region's stations for the car mode and network type it was last told. */
class RegionAdapter {
    var carMode = false
        private set
    var networkType: ConnectionType? = null
        private set

    fun updateCarMode(carMode: Boolean, networkType: ConnectionType?) {
        this.carMode = carMode
        this.networkType = networkType
    }
}
