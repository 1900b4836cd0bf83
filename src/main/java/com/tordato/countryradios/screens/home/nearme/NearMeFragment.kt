/*
 * Shows radio stations near the user in a RecyclerView and runs the location-permission flow that
 * feeds it. onCreateView inflates the layout and builds the binding, failing fast if a required
 * child view is missing. onViewCreated then wires the adapter, layout manager, click handlers, the
 * NearMeViewModel state observer and a ContextWatcher, and reports the current permission to the
 * view model. onStart and onStop register and unregister the broadcast receiver, playback callback
 * and watcher as a pair, and onStop re-arms shouldRequestLocation. The location config's mode
 * decides whether onResume requests location itself (mode 3) or a refusal opens the app's settings
 * page (mode 1).
 */
package com.tordato.countryradios.screens.home.nearme

import adapters.RadiosListAdapter

import config.AdsConfigHolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import broadcasts.LocalBroadcasts

import callbacks.FunctionObserver
import callbacks.LazyOwnerProducer
import callbacks.PlaybackCallback
import callbacks.ProducerWrapper
import callbacks.WeakFragmentCallback

import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.R
import com.tordato.countryradios.base.ui.WrapContentGridLayoutManager
import com.facebook.internal.d_2

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope

import databinding.FragmentNearMeBinding

import dialogs.PermissionDialog

import androidx.appcompat.content.res.AppCompatResources

import hooks.FragmentHooks

import itemclicks.ItemClickListener

import java.lang.ref.WeakReference

import listeners.FragmentClickListener

import location.LocationPermissions
import location.LocationUpdateTask

import main.MainViewModel

import mappers.ModeMapper

import nearmescreen.FragmentHookCallback
import nearmescreen.NearMeLambdas
import nearmescreen.NearMeViewModel
import nearmescreen.WatcherCallback

import app.downloader.PlayerWrapper

import settings.PreferenceUtils as Preferences

import producers.FragmentProducer

import renderers.StateRenderer

import spans.AdapterSpanSizeLookup

import state.ViewState

import androidx.viewbinding.ViewBindings

import watchers.ContextWatcher

/**
 * binding is lateinit and assigned only in onCreateView, so onViewCreated and every later use of
 * it depend on that call having completed.
 */
class NearMeFragment : Fragment() {
    lateinit var binding: FragmentNearMeBinding
    /**
     * Stays null until onViewCreated builds the adapter.
     */
    var adapter: RadiosListAdapter? = null
    /**
     * Closed with close(3) and set back to null once coarse location permission is held after a
     * permission result.
     */
    var permissionDialog: PermissionDialog? = null
    /**
     * Created in onViewCreated; onStart and onStop skip it while it is still null.
     */
    var contextWatcher: ContextWatcher? = null
    var isLoaded = false
    var viewState: ViewState? = null
    val viewModelLazy: ViewModelLazy<NearMeViewModel>

    init {
        // Both LazyOwnerProducer instances read this same lazy, so the owner is produced once and
        // shared; NONE mode does no locking, which assumes single-thread access.
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ProducerWrapper(FragmentProducer(this, 9), 11))
        viewModelLazy = ViewModelLazy(
            NearMeViewModel::class,
            LazyOwnerProducer(ownerLazy, 24),
            NearMeLambdas.viewModelFactory,
            LazyOwnerProducer(ownerLazy, 25),
        )
    }

    /**
     * ViewModelLazy takes its producers in the order store, factory, extras, and nothing is
     * created until value is first read.
     */
    val mainViewModel = ViewModelLazy(
        MainViewModel::class,
        FragmentProducer(this, 6),
        FragmentProducer(this, 8),
        FragmentProducer(this, 7),
    )
    val playbackCallbackAdapter = lazy(NearMeLambdas.playbackCallbackAdapter)
    val adsConfigHolder = lazy(NearMeLambdas.adsConfigHolder)

    // Cleared once the location request has been made on resume, set again on stop
    var shouldRequestLocation = true
    val playbackCallback = PlaybackCallback(this, 4)
    val broadcastReceiver = d_2(this, 19)

    /**
     * The first call creates or fetches the view model, so the fragment must already be attached.
     */
    fun getViewModel(): NearMeViewModel {
        return (this.viewModelLazy.value)
    }

    fun hasLocationPermission(): Boolean {
        // 0 equals PackageManager.PERMISSION_GRANTED; this checks coarse location only, while
        // requestLocation goes through LocationPermissions.hasPermission.
        return ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0
    }

    fun requestLocation() {
        val context = requireContext()
        if (!LocationPermissions.hasPermission(context)) {
            // The result arrives later in onRequestPermissionsResult, which acts only on this same
            // request code.
            requestPermissions(LocationPermissions.PERMISSIONS, 30583)
        } else {
            // GlobalScope is not tied to this fragment's lifecycle, so the task keeps running
            // after the fragment is stopped or destroyed.
            GlobalScope.launch(Dispatchers.Main, block = LocationUpdateTask(context, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val viewInflate = inflater.inflate(R.layout.fragment_near_me, container, false)
        // Each required child is looked up in turn, and the first missing one throws an exception
        // naming its resource.
        val button = (ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_allow_location) as Button?)
        if (button == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362049)))
        }
        // Only checked for presence; the card is not kept in the binding.
        if ((ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_location_card) as CardView?) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362050)))
        }
        val group = ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_location_group) as Group?
        if (group == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362261)))
        }
        if ((ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_location_image) as AppCompatImageView?) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362384)))
        }
        val progressView = (ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_progress) as ProgressBar?)
        if (progressView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362827)))
        }
        val recyclerView = (ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_stations) as RecyclerView?)
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362920)))
        }
        val coordinatorLayout = (ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_coordinator) as CoordinatorLayout?)
        if (coordinatorLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131362980)))
        }
        val textView = (ViewBindings.findChildViewById<View>(viewInflate, R.id.near_me_location_text) as TextView?)
        // The text view is checked last, so the binding is assigned only after all seven views
        // were found.
        if (textView != null) {
            val rootLayout = viewInflate as ConstraintLayout
            this.binding = FragmentNearMeBinding(rootLayout, button, group, progressView, recyclerView, coordinatorLayout, textView)
            return rootLayout
        }
        throw NullPointerException("Missing required view with ID: ".plus(viewInflate.resources.getResourceName(2131363122)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for any other request code are ignored.
        if (requestCode == 30583) {
            // LocationPermissions handles the result before the tracking and dialog steps below
            // read the permission state.
            LocationPermissions.onPermissionsResult(requireActivity(), permissions, grantResults)
            val eventsTracker = CountryRadiosApplication.instance.eventsTracker
            val activity = requireActivity()
            val adsConfig = (this.adsConfigHolder.value as AdsConfigHolder).getLocationConfig()
            val isGranted = LocationPermissions.hasPermission(activity)
            val mode = adsConfig.mode
            // A grant is tracked with the mode's label; a refusal is tracked only if the system
            // would show a rationale for at least one permission, and the break keeps it to one
            // event.
            if (isGranted) {
                eventsTracker.trackPermissionGranted(ModeMapper.toLabel(mode))
            } else if (!LocationPermissions.hasPermission(activity)) {
                for (permission in LocationPermissions.PERMISSIONS) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        eventsTracker.trackPermissionDenied(ModeMapper.toLabel(mode))
                        break
                    }
                }
            }
            // The dialog is closed only once coarse permission is actually held.
            if (hasLocationPermission()) {
                val dialog = this.permissionDialog
                if (dialog != null) {
                    dialog.close(3)
                }
                this.permissionDialog = null
            }
            if (!hasLocationPermission()) {
                // Mode 1 sends the user to the app's system settings page
                if ((this.adsConfigHolder.value as AdsConfigHolder).getLocationConfig().mode == 1) {
                    // The view model learns that permission is missing before the app leaves for
                    // the settings screen.
                    getViewModel().setLocationPermission(false)
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // Builds a URI of the form package:<this app's package name>, which the
                    // settings intent uses to open this app's details page.
                    val fromParts = Uri.fromParts("package", requireContext().packageName, null)
                    intent.setData(fromParts)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val adsConfig = (this.adsConfigHolder.value as AdsConfigHolder).getLocationConfig()
        val usageStats = CountryRadiosApplication.instance.usageStats
        // Example: with mode 3, minSessions 2 and a session count of 3, location is requested on
        // the first resume after each start; a session count of 1 skips the request.
        if (adsConfig.mode == 3 && adsConfig.minSessions <= usageStats.getSessionCount() && this.shouldRequestLocation) {
            requestLocation()
            this.shouldRequestLocation = false
        }
    }

    override fun onStart() {
        super.onStart()
        val watcher = this.contextWatcher
        if (watcher != null) {
            watcher.start()
        }
        // Listens for three event actions; the same receiver instance must be passed to unregister
        // in onStop.
        LocalBroadcasts.register(requireContext(), this.broadcastReceiver, "com.garlano.mytuner.events.USER_SELECTED_UPDATE", "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED", "com.garlano.mytuner.location.LOCATION_UPDATED")
        (this.playbackCallbackAdapter.value as PlayerWrapper.Companion).addCallback(this.playbackCallback)
    }

    override fun onStop() {
        super.onStop()
        this.shouldRequestLocation = true
        val watcher = this.contextWatcher
        if (watcher != null) {
            watcher.stop()
        }
        LocalBroadcasts.unregister(requireContext(), this.broadcastReceiver)
        (this.playbackCallbackAdapter.value as PlayerWrapper.Companion).removeCallback(this.playbackCallback)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        (this.binding.button as Button).setOnClickListener(FragmentClickListener(this, 14))
        val recyclerView = this.binding.recyclerView as RecyclerView
        recyclerView.setHasFixedSize(true)
        // Keeps up to 30 off-screen item views cached.
        recyclerView.setItemViewCacheSize(30)
        val context = requireContext()
        val recyclerView2 = this.binding.recyclerView as RecyclerView
        val configHolder = CountryRadiosApplication.instance.adManager
        // The adapter and the layout manager both take getSpanCount from adManager, so they agree
        // on the number of columns.
        val listAdapter = RadiosListAdapter(AppCompatResources.getDrawable(context, R.drawable.near_me_placeholder), configHolder.getSpanCount(), configHolder.getListSettings(), configHolder.getGridSettings(), configHolder.getAdSettings())
        val layoutManager: GridLayoutManager = WrapContentGridLayoutManager(configHolder.getSpanCount())
        // The lookup asks the adapter how many spans each item takes.
        layoutManager.spanSizeLookup = AdapterSpanSizeLookup(listAdapter, context, 0)
        recyclerView2.adapter = listAdapter
        recyclerView2.layoutManager = layoutManager
        FragmentHooks.register(this, FragmentHookCallback(this, 0))
        listAdapter.onItemClickListener = ItemClickListener(this, 2)
        this.adapter = listAdapter
        // Compact list mode defaults to true when the preference was never saved.
        listAdapter.isListMode = Preferences.getBoolean(getContext(), R.string.preference_key_compact_list, true)
        // Called after isListMode is set, so initialization sees the chosen mode.
        listAdapter.initialize(requireContext())
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment itself lives on.
        getViewModel().state.observe(viewLifecycleOwner, FunctionObserver(14, StateRenderer(this, 6)))
        val watcher = ContextWatcher(requireContext())
        // Holding the fragment weakly keeps the watcher's callbacks from keeping it alive.
        val weakReference = WeakReference(this)
        watcher.listener = WatcherCallback(0, weakReference)
        watcher.setCallback(WeakFragmentCallback(weakReference, 6))
        this.contextWatcher = watcher
        // Sends the current permission state so the first rendered state matches it before any
        // request is made.
        getViewModel().setLocationPermission(hasLocationPermission())
    }
}
