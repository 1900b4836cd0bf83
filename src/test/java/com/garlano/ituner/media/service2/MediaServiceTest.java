/*
 * Drives MediaService2 as a client would, but without the system's media services. setUp serves a
 * silent WAV from a local HttpServer, makes Robolectric's MediaPlayer take its duration from the
 * served bytes, and points streams.url at that server. It then waits for the station database and
 * builds and creates the service. After that it binds the browser to that service instance and
 * connects it. Tests trigger actions by calling the session's callback directly, through the
 * reflective helpers session() and title(). Every outcome is posted to the main looper, so tests
 * wait with await, which keeps idling it, rather than asserting at once.
 */
package com.garlano.ituner.media.service2;

import static app.radios.StationDataTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;
import androidx.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import database.DatabaseProvider;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stationdirectory.StationDirectoryServer;

import tracking.TrackerAdapter;

/**
 * The media service through a MediaBrowserCompat and a MediaControllerCompat, playing the station
 * directory's stations (101 to 103 in the US), whose streams a small HTTP server on this machine serves.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in setUp on a free port and stopped in tearDown.
     */
    private HttpServer server;
    private ServiceController<MediaService2> controller;
    private MediaBrowserCompat browser;

    @BeforeClass
    public static void directory() throws Exception {
        // Runs once for the class, before any setUp, so the station directory is up when the
        // application fills the station database.
        StationDirectoryServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // a second of 8 kHz mono 8-bit silence, as a WAV file
        byte[] wav = new byte[44 + 8000];
        // Only the "RIFF" tag is written; the rest of the 44-byte header and the 8000 data bytes
        // stay zero.
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        // Port 0 lets the system pick a free port, read back when streams.url is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, wav.length);
            exchange.getResponseBody().write(wav);
            exchange.close();
        });
        server.start();
        // Robolectric's MediaPlayer plays what the stream URL serves: as long as its bytes last
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Robolectric's DataSource keeps the URL in a private field; the provider downloads
            // whatever that URL serves.
            try (InputStream in = new URL((String) field(source, DataSource.class, "dataSource")).openStream()) {
                // At 8 kHz, 8-bit mono there are 8 bytes per millisecond: (8044 - 44) / 8 = 1000
                // ms.
                int duration = (in.readAllBytes().length - 44) / 8;
                // The second value is the preparation delay, 0 ms here.
                return new ShadowMediaPlayer.MediaInfo(duration, 0);
            } catch (Exception e) {
                // The provider cannot throw checked exceptions, so download failures are rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        // recentsListOnlyStationsThatPlayed swaps this property to make one station's stream fail.
        System.setProperty("streams.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // the application's start-up fills the station database in the background
        await(() -> DatabaseProvider.getInstance().getSession().radioDao.count() > 0);
        // create() runs onCreate only; the service is bound through the shadow below rather than
        // started.
        controller = Robolectric.buildService(MediaService2.class).create();
        // Binding to this component now hands back this service's binder, so the browser talks to
        // the instance the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService2.class),
                controller.get().onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        browser = new MediaBrowserCompat(app, new ComponentName(app, MediaService2.class), new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // Connection results are posted to the main looper; idling delivers them before any test
        // runs.
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clears the media-info provider, so the next setUp installs one that reads from its own
        // server.
        ShadowMediaPlayer.resetStaticState();
    }

    static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 checks 10 ms apart, about ten seconds, idling the main looper each time so
        // posted callbacks run; the final assert fails the test on timeout.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    MediaControllerCompat controller() {
        // A new controller each call, built from the session token the browser received on
        // connecting.
        return new MediaControllerCompat(app, browser.getSessionToken());
    }

    List<String> children(String parentId) throws InterruptedException {
        return children(parentId, () -> { });
    }

    /** The children, with {@code meanwhile} run after the subscription. */
    List<String> children(String parentId, Runnable meanwhile) throws InterruptedException {
        // Filled by the subscription callback, which runs on the main looper while await idles it.
        List<String> ids = new ArrayList<>();
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                for (MediaBrowserCompat.MediaItem item : children) {
                    ids.add(item.getMediaId());
                }
            }
        });
        // Runs after subscribing but before the wait, so it can change what the subscription
        // loads.
        meanwhile.run();
        // Waiting for a non-empty list means a parent that loads no children makes this time out.
        await(() -> !ids.isEmpty());
        return ids;
    }

    @Test
    public void browse() throws Exception {
        assertTrue(browser.isConnected());
        assertEquals("__ROOT__", browser.getRoot());
        assertTrue(children("__ROOT__").contains("NAV_STATION_TOPS"));
        // The tops list holds the three directory stations in id order.
        assertEquals(List.of("101", "102", "103"), children("NAV_STATION_TOPS"));

        // a package that is neither this app, known, the system nor privileged gets the empty root
        PackageInfo other = new PackageInfo();
        // A made-up package with its own uid and an unknown signature, installed so the service's
        // caller check can look it up.
        other.packageName = "com.example.other";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.uid = 12345;
        other.signatures = new Signature[] {new Signature("abcd")};
        shadowOf(app.getPackageManager()).installPackage(other);
        assertEquals("__EMPTY__", controller.get().onGetRoot("com.example.other", 12345, null).getRootId());
        // The app's own package and uid still get the full root.
        assertEquals("__ROOT__", controller.get().onGetRoot(app.getPackageName(), Process.myUid(), null).getRootId());
    }

    /**
     * The presenter comes through DependencyProvider kind 7: near me lists the stations of the nearest
     * city's state, once the location comes.
     */
    @Test
    public void nearMeThroughTheDependencyProvider() throws Exception {
        assertTrue(controller.get().getPresenterLazy().getValue() instanceof TrackerAdapter);
        // The main looper is idled and the test sleeps before the location comes, so near me loads
        // only after the subscription is in place.
        List<String> ids = children("NAV_NEAR_ME", () -> {
            idle();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // This location leaves station 103 as the only child.
            locate(30.27, -97.74);
        });
        assertEquals(List.of("103"), ids);
    }

    // Robolectric's framework MediaController reaches no session: the transport calls go to the
    // session's callback, and the metadata is read from the session.
    static Object field(Object owner, Class<?> type, String name) {
        // Reads a private field declared on the given type, which may be a superclass of the
        // owner; reflection failures become unchecked.
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final Class<?> API21;

    static {
        try {
            // Looked up by name so the session implementation's private fields can be read
            // reflectively.
            API21 = Class.forName("android.support.v4.media.session.MediaSessionCompat$MediaSessionImplApi21");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Object impl() {
        // The implementation object behind the service's MediaSessionCompat, which holds the
        // callback and metadata.
        return field(controller.get().mediaSession, MediaSessionCompat.class, "mImpl");
    }

    MediaSessionCompat.Callback session() {
        // The callback the service registered on its session; calling it acts as a controller
        // would.
        return (MediaSessionCompat.Callback) field(impl(), API21, "mCallback");
    }

    String title() {
        MediaMetadataCompat metadata = (MediaMetadataCompat) field(impl(), API21, "mMetadata");
        // Media id and display title joined by a space, such as "102 Memphis Roots"; null while
        // the session has no metadata.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) + " " + metadata.getText(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
    }

    int state(MediaControllerCompat c) {
        return c.getPlaybackState().getState();
    }

    @Test
    public void playFromMediaId() throws Exception {
        MediaControllerCompat c = controller();
        List<Integer> states = new ArrayList<>();
        c.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }
        });
        session().onPlayFromMediaId("102", new Bundle());
        await(() -> states.contains(PlaybackStateCompat.STATE_PLAYING));
        // Buffering is reported before playing.
        assertTrue(states.indexOf(PlaybackStateCompat.STATE_BUFFERING) < states.indexOf(PlaybackStateCompat.STATE_PLAYING));
        assertEquals("102 Memphis Roots", title());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The player notification uses id 34 and shows the station's name as its title.
        assertEquals("Memphis Roots", shadowOf(nm).getNotification(34).extras.getString("android.title"));

        // Searching "austin" selects station 103.
        session().onPlayFromSearch("austin", new Bundle());
        await(() -> "103 Austin Honky Tonk".equals(title()) && state(c) == PlaybackStateCompat.STATE_PLAYING);
        // the stream fails in the engine: the error is reported and the session shows it
        engine.PlayerEngine stream = controller.get().getPlayer().audioEngine.getPlayer();
        // 1 and -1004 are MediaPlayer's MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO, sent on the
        // engine's private player.
        shadowOf((android.media.MediaPlayer) field(stream, engine.PlayerEngine.class, "mediaPlayer")).invokeErrorListener(1, -1004);
        await(() -> state(c) == PlaybackStateCompat.STATE_ERROR);
        // The same message that error value 2 gives in PlaybackRulesTest.
        assertEquals(app.getString(0x7f1400f6), c.getPlaybackState().getErrorMessage().toString());

        // No station has id 99; the message is the one PlaybackRulesTest shows for error values 3
        // and 4.
        session().onPlayFromMediaId("99", new Bundle());
        await(() -> state(c) == PlaybackStateCompat.STATE_ERROR
                && app.getString(0x7f140119).equals(String.valueOf(c.getPlaybackState().getErrorMessage())));
    }

    void await(MediaControllerCompat c, int state, String title) throws InterruptedException {
        // A null title means any title is accepted.
        await(() -> state(c) == state && (title == null || title.equals(title())));
    }

    @Test
    public void transport() throws Exception {
        MediaControllerCompat c = controller();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // a controller that sends no extras
        session().onPlayFromMediaId("101", null);
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        session().onPause();
        await(c, PlaybackStateCompat.STATE_PAUSED, null);
        // The notification stays while paused.
        assertNotNull(shadowOf(nm).getNotification(34));
        session().onPlay();
        await(c, PlaybackStateCompat.STATE_PLAYING, null);

        // Skipping follows the station order: 101 to 102, then back to 101.
        session().onSkipToNext();
        await(c, PlaybackStateCompat.STATE_PLAYING, "102 Memphis Roots");
        session().onSkipToPrevious();
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        session().onSeekTo(500);
        await(() -> c.getPlaybackState().getPosition() == 500);

        // A heart rating marks station 101 as a favourite; an unset heart removes it.
        session().onSetRating(RatingCompat.newHeartRating(true));
        await(() -> controller.get().getPlayer().isFavorite(101));
        session().onSetRating(RatingCompat.newHeartRating(false));
        await(() -> !controller.get().getPlayer().isFavorite(101));

        // the sleep timer's alarm goes off
        new com.garlano.ituner.utils.SleepTimerFinishedReceiver().onReceive(app, new Intent("com.tordato.action.ACTION_STOP_TIMER"));
        await(c, PlaybackStateCompat.STATE_STOPPED, null);
        // Stopping removes the player notification.
        await(() -> shadowOf(nm).getNotification(34) == null);
    }

    /** A station is recent once its stream is prepared: one whose stream fails is not. */
    @Test
    public void recentsListOnlyStationsThatPlayed() throws Exception {
        MediaControllerCompat c = controller();
        // The working stream URL is kept so it can be restored once 102 has failed.
        String streams = System.getProperty("streams.url");
        System.setProperty("streams.url", "rtsp://127.0.0.1/");
        session().onPlayFromMediaId("102", new Bundle());
        await(c, PlaybackStateCompat.STATE_ERROR, null);
        System.setProperty("streams.url", streams);
        session().onPlayFromMediaId("101", new Bundle());
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        assertEquals(List.of("101"), children("NAV_RECENTS"));
    }

    static Intent mediaButton(int keyCode) {
        // Only the key-down event is sent.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Stands in for the system's media session service, which Robolectric lacks: a media button
     * that the session's own controller sends reaches the session as the system delivers it.
     */
    void deliverMediaButtons() throws Exception {
        // Replaces the binder of the session's framework MediaController with a proxy, so media
        // buttons the session sends to itself come back as session events.
        MediaSession session = (MediaSession) controller.get().mediaSession.getMediaSession();
        Object stub = field(session, MediaSession.class, "mCbStub");
        Method deliver = stub.getClass().getMethod("onMediaButtonFromController", String.class, int.class, int.class, Intent.class);
        deliver.setAccessible(true);
        // Any call on the proxy hands its first argument as the package and its second as the key
        // event to onMediaButtonFromController, with pid 0 and this process's uid, and reports
        // true.
        Object binder = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
            deliver.invoke(stub, args[0], 0, Process.myUid(), new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
            return true;
        });
        Field sessionBinder = MediaController.class.getDeclaredField("mSessionBinder");
        sessionBinder.setAccessible(true);
        sessionBinder.set(controller.get().mediaSession.getController().getMediaController(), binder);
    }

    /** The notification's buttons and a headset's reach the service as started MEDIA_BUTTON intents. */
    @Test
    public void mediaButtons() throws Exception {
        // Installed before any button is sent, so the service's re-dispatched buttons reach the
        // session.
        deliverMediaButtons();
        MediaControllerCompat c = controller();
        session().onPlayFromMediaId("101", new Bundle());
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        // Each button arrives as a new start command with its own start id, 1 then 2.
        controller.withIntent(mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE)).startCommand(0, 1);
        await(c, PlaybackStateCompat.STATE_PAUSED, null);
        controller.withIntent(mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY)).startCommand(0, 2);
        await(c, PlaybackStateCompat.STATE_PLAYING, null);
    }

    @Test
    public void commands() throws Exception {
        MediaControllerCompat c = controller();
        // The preference under this resource id names station 103; the alarm command then plays
        // that station.
        settings.PreferenceUtils.putString(app, 0x7f1403d0, "103");
        session().onCommand("COMMAND_PLAY_ALARM", null, null);
        await(c, PlaybackStateCompat.STATE_PLAYING, "103 Austin Honky Tonk");

        settings.PreferenceUtils.putString(app, 0x7f1403dd, "2");
        LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"));
        // currentPreset returns a Short, so the expected value is boxed as a Short; an Integer 2
        // would never be equal.
        await(() -> Short.valueOf((short) 2).equals(controller.get().getPlayer().audioEngine.getEqualizer().currentPreset()));
    }

    @Test
    public void audioFocus() throws Exception {
        MediaControllerCompat c = controller();
        session().onPlayFromMediaId("101", new Bundle());
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        engine.AudioEngine audio = controller.get().getPlayer().audioEngine;
        // A transient loss pauses playback, and regaining focus resumes it.
        audio.getAudioFocus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        await(c, PlaybackStateCompat.STATE_PAUSED, null);
        audio.getAudioFocus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await(c, PlaybackStateCompat.STATE_PLAYING, null);

        audio.getAudioFocus().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking lowers the player volume to 0.2; regaining focus brings it back to 1 and keeps
        // playing.
        await(() -> audio.getPlayer().getVolume() == 0.2f);
        audio.getAudioFocus().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        await(() -> audio.getPlayer().getVolume() == 1f && audio.getPlayer().isPlaying());
    }

    @Test
    public void sleepTimerStopTaskRemovedAndDestroy() throws Exception {
        MediaControllerCompat c = controller();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        session().onPlayFromMediaId("101", new Bundle());
        await(c, PlaybackStateCompat.STATE_PLAYING, "101 Nashville Country");
        // the sleep timer's notification and stop time, as its preference sets them
        nm.notify(3, new android.app.Notification.Builder(app, "player").setSmallIcon(android.R.drawable.ic_lock_idle_alarm).build());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(app.getString(0x7f140402), 99L).commit();
        // the sleep timer's alarm goes off
        new com.garlano.ituner.utils.SleepTimerFinishedReceiver().onReceive(app, new Intent("com.tordato.action.ACTION_STOP_TIMER"));
        await(c, PlaybackStateCompat.STATE_STOPPED, null);
        await(() -> shadowOf(nm).getNotification(3) == null);
        // After the alarm the stop time is reset to 0; the -1 default would show the key had been
        // removed instead.
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong(app.getString(0x7f140402), -1L));

        // Removing the task makes the service stop itself.
        controller.get().onTaskRemoved(null);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Read before destroy, so its update job and fetch executor can be checked afterwards.
        app.player.media.MusicPlayer player = controller.get().getPlayer();
        controller.destroy();
        assertTrue(player.updates.isCancelled());
        assertTrue(player.fetchExecutor.isShutdown());
        assertTrue(!controller.get().mediaSession.isActive());
    }
}
