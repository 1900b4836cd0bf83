/*
 * Acts as one adapter for many unrelated callback interfaces, and each method casts the single
 * target field to the type it needs. Those types are a ConnectivityManager, an RpcListener, a
 * Class, a podcasts fragment, a weak reference to a region detail fragment, an InputStream, a
 * DisplayTask and a web message listener. An instance works only for the methods whose cast
 * matches what target holds; any other method fails its cast. The configuration constructor uses
 * the class differently: it picks a Strategy from the backend configuration and publishes it, with
 * a new Dispatcher, through Registry.
 */
package ads

import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.webkit.WebView

import analytics.Analytics as EventTracker
import analytics.AnalyticsHelper

import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebMessagePortImpl

import appcomponent.AppComponentHolder as AppComponent

import backend.BackendType
import backend.BackendTypes

import callbacks.OwnerCallback

import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.display.internal.Logging
import com.google.firebase.inappmessaging.display.internal.RenewableTimer
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment

import components.CompactStrategy
import components.ExtendedStrategy

import connectivity.NetworkState

import converters.Converters

import config.MediaConfiguration

import core.RootProvider

import defaults.DefaultStrategy

import dispatch.Dispatcher

import inappdisplay.DisplayTask

import app.player.model.ListItem

import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler

import app.ui.list.ItemClickListener

import logging.Logger

import messages.Message
import messages.MessageContext
import messages.WrappedMessage

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

import player.PlaybackViewModel as PlayerViewModel

import podcastactions.PodcastActionsViewModel

import regions.ConnectionListener

import registry.Registry

import rpc.RpcCall
import rpc.RpcListener

import session.SessionEvent

import strategies.Strategy

import streams.StreamSupplier

import java.util.concurrent.Callable

class MultiListener : ItemClickListener, ObjectConstructor<Any?>, RenewableTimer.Callback, RpcListener, ConnectionListener,
    WebMessageListenerBoundaryInterface, StreamSupplier {
    /**
     * Holds the object each interface method reads or delegates to. Its expected type depends on
     * which method is called, and next() sets it back to null.
     */
    @JvmField
    var target: Any? = null

    constructor(module: MediaConfiguration, sink: RootProvider) {
        this.target = sink
        val backendConfig = module.backendConfig
        val primary = BackendTypes.PRIMARY
        val secondary = BackendTypes.SECONDARY
        val tertiary = BackendTypes.TERTIARY
        val configured = BackendTypes.CONFIGURED

        // The four types are checked in the order primary, secondary, tertiary, configured. The
        // first whose id() equals backendConfig.typeId decides the strategy, so if two types
        // shared an id, the earlier one would win.
        for (type in listOf<BackendType>(primary, secondary, tertiary, configured)) {
            if (type.id() == backendConfig.typeId) {
                val strategy: Strategy = when (type) {
                    primary -> DefaultStrategy(2)
                    secondary -> CompactStrategy(9)
                    tertiary -> ExtendedStrategy(10)
                    configured -> AppOpenCallback(backendConfig, 4)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The dispatcher runs on module.scope and reports back through an OwnerCallback
                // holding this instance.
                val dispatcher = Dispatcher(module.scope, OwnerCallback(this, 17))
                // Registry is written only after a match, so a failed lookup leaves any earlier
                // strategy and dispatcher in place.
                Registry.strategy = strategy
                Registry.dispatcher = dispatcher
                return
            }
        }

        // Reached only when no backend type id equals backendConfig.typeId.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor() {
    }

    /**
     * Returns null for a null network, a null target or missing capabilities. Otherwise
     * NetworkState's three booleans come from hasTransport with the transport constants 1, 0 and
     * 4, in that order.
     */
    fun toNetworkInfo(network: Network?): NetworkState? {
        if (network == null) {
            return null
        }
        val cm = target as ConnectivityManager? ?: return null
        val caps = cm.getNetworkCapabilities(network) ?: return null
        return NetworkState(
            caps.hasTransport(1),
            caps.hasTransport(0),
            caps.hasTransport(4)
        )
    }

    /**
     * The message is wrapped with the current context before it is forwarded. Here target must be
     * the listener it is forwarded to.
     */
    override fun sendMessage(call: RpcCall, message: Message) {
        val wrapped = WrappedMessage(call, message, MessageContext.current())
        (target as RpcListener).sendMessage(call, wrapped)
    }

    /**
     * Creates an instance of the Class held in target without running any of its constructors. Any
     * exception from the allocator is rethrown as a RuntimeException that names the class and
     * keeps the cause.
     */
    override fun construct(): Any? {
        val instance = target as Class<*>?
        try {
            return UnsafeAllocator.INSTANCE.newInstance(instance)
        } catch (e: Exception) {
            throw RuntimeException(
                ("Unable to create instance of " + instance + ". "
                        + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."),
                e
            )
        }
    }

    override fun onStart() {
    }

    /**
     * Tells the WebView side which listener features this object implements; only the web message
     * listener feature is reported.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER")
    }

    /**
     * Plays the clicked podcast every time. The analytics event is logged only on a first click
     * within the first session.
     */
    override fun onItemClick(item: ListItem) {
        val podcast = item as Podcast
        val fragment = target as PodcastsFragment
        val tracker = AppComponent.get().firstSessionTracker
        // markClicked runs before logging, so a later click sees hasClicked as true and skips this
        // block.
        if (tracker.sessionCount() <= 1 && !tracker.hasClicked()) {
            tracker.markClicked()
            val analyticsHelper = fragment.analyticsHelper.value as AnalyticsHelper
            Logger.log("firstSessionFirstClickInPodcasts()")
            EventTracker.logEvent(null, "FIRST_CLICK_PLAY_ITEM_PODCASTS", analyticsHelper.context)
        }
        (fragment.playerViewModel.value as PlayerViewModel).play(podcast, null)
    }

    override fun onItemLongClick(item: ListItem) {
        val podcast = item as Podcast
        ((target as PodcastsFragment).podcastActionsViewModel.value as PodcastActionsViewModel).handle(podcast)
    }

    override fun onConnected(event: SessionEvent) {
        // The fragment is held weakly; if it has already been collected, the event is dropped.
        val connectivityHandler = (target as WeakReference<*>).get() as RegionDetailFragment? ?: return
        // Comparing with true turns a null car mode into false.
        connectivityHandler.isCarModeEnabled = event.carMode() == true
        val networkType = Converters.toConnectionType(event.connection())
        connectivityHandler.networkType = networkType
        // The adapter is updated only when the fragment has one, but the fragment's own fields are
        // set either way.
        val adapter = connectivityHandler.adapter
        if (adapter != null) {
            adapter.updateCarMode(connectivityHandler.isCarModeEnabled, networkType)
        }
    }

    /**
     * Hands out the stream once: target is cleared, so every later call returns null.
     */
    override fun next(): InputStream? {
        val inputStream = target as InputStream?
        target = null
        return inputStream
    }

    override fun onDisconnected() {
        // Resets car mode and network type to their disconnected values, mirroring what
        // onConnected sets.
        val connectivityHandler = (target as WeakReference<*>).get() as RegionDetailFragment? ?: return
        connectivityHandler.isCarModeEnabled = false
        connectivityHandler.networkType = null
        val adapter = connectivityHandler.adapter
        if (adapter != null) {
            adapter.updateCarMode(false, null)
        }
    }

    override fun onFinish() {
        // When the timer ends, a message that is still present is reported as dismissed with the
        // AUTO type. After that, the display is torn down in every case.
        val task = target as DisplayTask
        val controller = task.controller
        if (controller.inAppMessage != null) {
            val callbacks = controller.callbacks
            if (callbacks != null) {
                callbacks.messageDismissed(InAppMessagingDismissType.AUTO)
            }
        }
        // The controller is read again from the task. Message and callbacks are cleared only after
        // the dismissed callback above has run, so that callback still sees them.
        val currentController = task.controller
        Logging.logd("Dismissing fiam")
        currentController.dismissFiam(task.host)
        currentController.inAppMessage = null
        currentController.callbacks = null
    }

    /**
     * Ports keep their order in the wrapper array.
     */
    override fun onPostMessage(
        view: WebView, messageReflectionObject: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean,
        replyReflectionObject: InvocationHandler
    ) {
        // The message arrives as a reflection handler and must be cast to the boundary interface
        // before its data and ports can be read.
        val message = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java,
            messageReflectionObject
        ) as WebMessageBoundaryInterface
        val ports = message.ports
        // Each boundary port is wrapped at the same index, so an empty port list gives an empty
        // array.
        val portWrappers: Array<WebMessagePortCompat?> = arrayOfNulls(ports.size)
        for (i in ports.indices) {
            val portWrapper = WebMessagePortImpl(ports[i])
            portWrappers[i] = portWrapper
        }
        // webkit 1.4.0 has only string payloads: the message's data field.
        val messagePayload: WebMessageCompat? = WebMessageCompat(message.data, portWrappers)
        if (messagePayload != null) {
            val jsReplyProxy: JsReplyProxyBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java,
                replyReflectionObject
            ) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns the peer attached to the boundary proxy. It calls the
            // Callable to build a JavaScriptReplyProxyImpl only when no peer exists yet.
            val jsReplyProxyCompat = jsReplyProxy.getOrCreatePeer(Callable { JavaScriptReplyProxyImpl(jsReplyProxy) }) as JavaScriptReplyProxy
            (target as WebViewCompat.WebMessageListener).onPostMessage(
                view,
                messagePayload,
                sourceOrigin,
                isMainFrame,
                jsReplyProxyCompat
            )
        }
    }
}
