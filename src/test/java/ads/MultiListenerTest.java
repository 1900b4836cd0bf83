/*
 * Tests MultiListener in three roles. Built on a podcast list screen, it plays clicked podcasts
 * through the media controller and logs the first click once. Built on a weak reference to a
 * region screen, it passes connection and car mode changes to the fragment and its adapter. Built
 * on an RPC listener, it forwards each message wrapped with its call and current context.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.session.ISessionController;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.fragment.app.FragmentActivity;

import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.regions.detail.RegionAdapter;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;

import converters.ConnectionType;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import messages.Message;
import messages.MessageContext;
import messages.WrappedMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rpc.RpcCall;
import rpc.RpcListener;
import session.SessionEvent;

/**
 * MultiListener's app roles: the podcast list's clicks and the region screen's connection listener;
 * and its message forwarding.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiListenerTest {
    @Test
    public void podcastClickPlaysAndLogsTheFirstClickOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PodcastsFragment fragment = new PodcastsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // The media session's controller records the media ids it is asked to play.
        List<String> played = new ArrayList<>();
        // The proxy records the media id, the second argument, of each playFromMediaId call and
        // gives defaults for everything else: a Binder for asBinder so the token can be built,
        // false for booleans, zero for other primitives and null for objects.
        InvocationHandler session = (proxy, method, args) -> {
            if (method.getName().equals("playFromMediaId")) {
                played.add((String) args[1]);
            }
            return method.getName().equals("asBinder") ? new Binder()
                    : method.getReturnType() == boolean.class ? false : method.getReturnType().isPrimitive() ? 0 : null;
        };
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, session);
        fragment.playerViewModel.getValue().setController(new MediaControllerCompat(activity,
                MediaSessionCompat.Token.fromToken(new MediaSession.Token(0, binder))));
        // The analytics object's loggedEvents list collects the names of the events logged during
        // the test.
        List<String> events = FirebaseAnalytics.getInstance(activity).loggedEvents;
        MultiListener listener = new MultiListener(fragment);

        listener.onItemClick(new Podcast(7));
        listener.onItemClick(new Podcast(8));
        // Idling the main looper runs the work posted by the clicks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("7", "8"), played);
        assertEquals(1, Collections.frequency(events, "FIRST_CLICK_PLAY_ITEM_PODCASTS"));

        // A long click hands the same podcast instance to the actions view model as its selection.
        Podcast held = new Podcast(9);
        listener.onItemLongClick(held);
        assertSame(held, fragment.podcastActionsViewModel.getValue().getSelected().getValue());
    }

    @Test
    public void regionScreenFollowsTheConnection() {
        RegionDetailFragment fragment = new RegionDetailFragment();
        MultiListener listener = new MultiListener(new WeakReference<>(fragment));
        // The connection is stored as ordinal + 1: 1 maps to WIFI, 2 to CELLULAR and 0 to none, as
        // the asserts below check.
        listener.onConnected(new SessionEvent(true, 1));
        // Without an adapter the fragment still keeps the state.
        assertTrue(fragment.isCarModeEnabled());
        assertEquals(ConnectionType.WIFI, fragment.getNetworkType());

        RegionAdapter adapter = new RegionAdapter();
        fragment.setAdapter(adapter);
        // Once an adapter is set, the state reaches it too, and an unknown car mode (null) shows
        // as false.
        listener.onConnected(new SessionEvent(null, 2));
        assertFalse(adapter.getCarMode());
        assertEquals(ConnectionType.CELLULAR, adapter.getNetworkType());
        listener.onConnected(new SessionEvent(true, 0));
        assertTrue(adapter.getCarMode());
        assertNull(adapter.getNetworkType());

        // Disconnecting clears car mode on both the fragment and its adapter.
        listener.onDisconnected();
        assertFalse(fragment.isCarModeEnabled());
        assertFalse(adapter.getCarMode());
        // A collected screen drops the event.
        new MultiListener(new WeakReference<>(null)).onDisconnected();
    }

    /** A message sent through the listener reaches the listener that it forwards to, wrapped once. */
    @Test
    public void sendMessageReachesTheListenerItForwardsTo() {
        List<Message> received = new ArrayList<>();
        // The last listener only records the messages that reach it.
        RpcListener last = new RpcListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void sendMessage(RpcCall call, Message message) {
                received.add(message);
            }
        };
        RpcCall call = new RpcCall();
        Message message = new Message() {
        };
        new MultiListener(last).sendMessage(call, message);
        // One send gives exactly one delivery.
        assertEquals(1, received.size());
        // The forwarded message is a WrappedMessage holding the same call and message objects and
        // the MessageContext that was current on this thread at send time.
        WrappedMessage wrapped = (WrappedMessage) received.get(0);
        assertSame(call, wrapped.call);
        assertSame(message, wrapped.message);
        assertSame(MessageContext.current(), wrapped.context);
    }
}
