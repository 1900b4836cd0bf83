package com.tordato.countryradios.screens.favoritesrecents

import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.media.PlayerQueue
import app.privacy.AdsHost
import app.radios.DelegatingAdapter
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.R
import models.Radio
import player.PlaybackViewModel

/**
 * The favourites list: the stations starred where the media service keeps them, read from the
 * station database. Its listener (DelegatingAdapter kind 0) plays a clicked row, plays or pauses on
 * a row's button and leads from the empty list to the nationals. It lists again on every change
 * that the application's favourites notifier tells.
 */
class FavoritesFragment : Fragment() {
    @JvmField
    val playerViewModel: Lazy<PlaybackViewModel> = lazy {
        ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
    }
    private val listener = DelegatingAdapter(this, 0)
    private val adapter = FavoritesAdapter()
    private val favoritesChanged = object : DataSetObserver() {
        override fun onChanged() = refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireViewById<RecyclerView>(R.id.favorites_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.requireViewById<View>(R.id.favorites_empty_action).setOnClickListener { listener.onEmptyActionClick() }
        CountryRadiosApplication.instance.favoritesChangeNotifier().registerObserver(favoritesChanged)
        refresh()
    }

    override fun onDestroyView() {
        CountryRadiosApplication.instance.favoritesChangeNotifier().unregisterObserver(favoritesChanged)
        super.onDestroyView()
    }

    /** Lists the starred stations; the empty view shows when there are none. */
    fun refresh() {
        val favorites = PlayerQueue(PreferenceManager.getDefaultSharedPreferences(requireContext()))
        adapter.items = Radio.queryAll(AdsHost.INSTANCE.repository, -1).filter { favorites.isFavorite(it.id) }
        adapter.notifyDataSetChanged()
        requireView().requireViewById<View>(R.id.favorites_empty).visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A row a station: the home list's row with the station's name, and its play or pause button. */
    private inner class FavoritesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Radio> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.favorite_list_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val station = items[position]
            holder.itemView.requireViewById<TextView>(R.id.favorite_name).text = station.toString()
            holder.itemView.setOnClickListener { listener.onItemClick(station) }
            holder.itemView.requireViewById<View>(R.id.favorite_action).setOnClickListener { listener.onItemAction(station) }
        }
    }
}
