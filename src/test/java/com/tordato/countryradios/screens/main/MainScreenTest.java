/*
 * Connects MainActivity and the player screen to a MediaService2 built under Robolectric. setUp
 * starts a local HTTP server that answers every path with a fixed zero-filled body and points the
 * streams.url property at it. It then waits for the radio table, hands the service's binder to
 * Robolectric's bindService, and waits for the main screen's controller. Transport calls and
 * metadata are fed to the session by reflection into MediaSessionCompat. await() is the shared
 * wait: it polls a condition while draining the main looper and fails if the condition never
 * holds.
 */
package com.tordato.countryradios.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ListView;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;

import com.garlano.ituner.media.service2.MediaService2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.R;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;

import database.DatabaseProvider;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.playback.PlaybackFlags;
import models.Radio;
import player.PlaybackViewModel;
import stationdirectory.StationDirectoryServer;

/** The main and player screens connected to the media service, on the station directory's data. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private ServiceController<MediaService2> service;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void directory() throws Exception {
        StationDirectoryServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // every stream is a second of silence
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length matches the 8044 bytes written, so clients see a complete
            // response.
            exchange.sendResponseHeaders(200, 8044);
            exchange.getResponseBody().write(new byte[8044]);
            exchange.close();
        });
        server.start();
        System.setProperty("streams.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The shadow media player reports a 1000 ms duration and no preparation delay for every
        // source, so preparing never decodes the stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        await(() -> DatabaseProvider.getInstance().getSession().radioDao.count() > 0);
        service = Robolectric.buildService(MediaService2.class).create();
        // The service is created and its binder registered before the activity is built, so the
        // activity's connection binds to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService2.class),
                service.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The connection completes after setup() returns, hence the wait for its controller.
        await(() -> main.get().getMediaConnection().getController() != null);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Resets the media-info provider and other static shadow state so the next test starts
        // clean.
        ShadowMediaPlayer.resetStaticState();
    }

    /**
     * Polls up to 1000 times, 10 ms apart, idling the main looper each round, so roughly ten
     * seconds plus looper time. The final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    // Robolectric's framework MediaController reaches no session: the test hands the transport
    // call to the session's callback itself.
    Object impl() throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if the support library's private field is
        // not present.
        Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
        impl.setAccessible(true);
        return impl.get(service.get().mediaSession);
    }

    MediaSessionCompat.Callback session() throws ReflectiveOperationException {
        Object api21 = impl();
        // The API 21 implementation holds the callback the service registered; calling it directly
        // delivers a transport control as a controller would.
        Field callback = Class.forName("android.support.v4.media.session.MediaSessionCompat$MediaSessionImplApi21").getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (MediaSessionCompat.Callback) callback.get(api21);
    }

    @Test
    public void connectsOnStartAndDisconnectsOnStop() {
        PlaybackViewModel viewModel = new ViewModelProvider(main.get()).get(PlaybackViewModel.class);
        assertNotNull(viewModel.getController());
        // The view model must hold the very controller the activity's connection created.
        assertEquals(viewModel.getController(), main.get().getMediaConnection().getMediaController());
        main.stop();
        assertNull(main.get().getMediaConnection().getController());
    }

    @Test
    public void playingOpensThePlayerScreen() throws Exception {
        PlaybackViewModel viewModel = new ViewModelProvider(main.get()).get(PlaybackViewModel.class);
        Radio radio = CountryRadiosApplication.instance.repository.fetchStation(102L);
        viewModel.play(radio, "TEST");
        // play() goes through a controller that reaches no session, so the matching
        // playFromMediaId for station 102 is delivered to the callback directly.
        session().onPlayFromMediaId("102", new Bundle());
        // peek leaves the intent queued, so the get on the next line can still read it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SlidingPlayerActivity.class.getName(), intent.getComponent().getClassName());

        SlidingPlayerActivity player = Robolectric.buildActivity(SlidingPlayerActivity.class, intent).setup().get();
        TextView state = player.findViewById(R.id.player_state);
        // nor does it deliver the session's metadata: the test hands it on
        await(() -> player.getMediaConnection().getController() != null);
        Field metadata = Class.forName("android.support.v4.media.session.MediaSessionCompat$MediaSessionImplApi21").getDeclaredField("mMetadata");
        metadata.setAccessible(true);
        // The metadata the service set is read from the same implementation object and pushed into
        // the player's LiveData.
        player.getMetadataLiveData().setValue((MediaMetadataCompat) metadata.get(impl()));
        // The state text follows the service: playing after start, paused after onPause with the
        // button reading Play, and playing again after onPlay.
        await(() -> "playing".contentEquals(state.getText()));
        assertEquals("Memphis Roots", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        session().onPause();
        await(() -> "paused".contentEquals(state.getText()));
        assertEquals("Play", ((TextView) player.findViewById(R.id.player_play_pause)).getText().toString());
        session().onPlay();
        await(() -> "playing".contentEquals(state.getText()));
    }

    @Test
    public void regionDetailClicks() throws Exception {
        Bundle args = new Bundle();
        args.putString("region", "US");
        RegionDetailFragment fragment = new RegionDetailFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        ListView list = (ListView) fragment.requireView();
        AtomicInteger changes = new AtomicInteger();
        CountryRadiosApplication.instance.favoritesChangeNotifier().registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });

        // Clicking row 0 must request playback, log the locals first-click event, and resolve
        // region code US to its name.
        list.performItemClick(list, 0, 0);
        assertTrue(PlaybackFlags.playRequested);
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.contains("FIRST_CLICK_PLAY_ITEM_LOCALS"));
        assertEquals("United States", fragment.getRegionName());

        // Each long click on row 0 toggles station 101 whatever its start state and fires the
        // favourites notifier once. Two toggles restore the start state and give two
        // notifications.
        boolean favorite = service.get().getPlayer().isFavorite(101);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(service.get().getPlayer().isFavorite(101) != favorite);
        assertEquals(1, changes.get());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(favorite, service.get().getPlayer().isFavorite(101));
        assertEquals(2, changes.get());
    }
}
