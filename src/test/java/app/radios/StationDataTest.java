/*
 * Checks the station database that application start-up fills, and the DelegatingAdapter views
 * over it. Before each test the app is awaited until countries are stored. The tests then count
 * and fetch stations through the repository, read browse lists from static DelegatingAdapter
 * methods, and choose nearby radios from a simulated GPS fix. They also drive the favourites
 * listener through a small navigation graph and a proxied session controller. The selected_country
 * value in the default shared preferences is state these reads share: writing it changes what
 * later list calls in the same test return.
 */
package app.radios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.tordato.countryradios.R;
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.AdsHost;
import database.DatabaseProvider;
import location.LocationProvider;
import models.Radio;
import stationdirectory.StationDirectoryServer;

/**
 * The station database as start-up fills it from the station directory stand-in, read through
 * DelegatingAdapter as the media service builds it (kind 4 over a LocationProvider).
 */
@RunWith(RobolectricTestRunner.class)
public class StationDataTest {
    private AdsHost app;

    @BeforeClass
    public static void directory() throws Exception {
        // Started once for the class, before any application start-up reads from it.
        StationDirectoryServer.start();
    }

    @Before
    public void startUp() throws InterruptedException {
        app = (AdsHost) RuntimeEnvironment.getApplication();
        // The application's start-up fills the database in the background (in one transaction).
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to ten seconds. On timeout it simply returns, and the tests'
        // counts then fail rather than hang.
        while (DatabaseProvider.getInstance().getSession().countryDao.count() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /**
     * Keeps the list order; an element that is not a Radio throws ClassCastException.
     */
    private static List<Long> ids(List<?> radios) {
        List<Long> ids = new ArrayList<>();
        for (Object radio : radios) {
            ids.add(((Radio) radio).getId());
        }
        return ids;
    }

    /** Each browse item as name=count. */
    private static String items(List<?> items) throws ReflectiveOperationException {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            // Reads public fields named name and count by reflection, so any item type with both
            // fields works; the leading space is trimmed at the end.
            text.append(' ').append(item.getClass().getField("name").get(item)).append('=').append(item.getClass().getField("count").get(item));
        }
        return text.toString().trim();
    }

    /** The device is at the given place, with the location permissions granted. */
    public static void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled before the fix is simulated, and the fix carries the current
        // time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void startUpFillsTheDatabaseOnceAndLeavesItAloneAfter() {
        entities.RadioSession session = DatabaseProvider.getInstance().getSession();
        assertEquals(9, session.radioDao.count());
        assertEquals("Calgary Country", app.repository.fetchStation(201L).entity.name);
        // After one station is removed, calling initialize again leaves the count at 8 and station
        // 201 absent, so an already filled database is not refilled.
        session.radioDao.deleteByKey(201L);
        app.repository.initialize(app);
        assertEquals(8, session.radioDao.count());
        assertNull(app.repository.fetchStation(201L));
    }

    /** The selected country (US) and hidden stations are left out of every browse list. */
    @Test
    public void browseListsLeaveOutHiddenStationsAndTheSelectedCountry() throws Exception {
        assertEquals("Bluegrass=1 Country=3", items(DelegatingAdapter.listGenres()));
        assertEquals("Canada=2 Mexico=1", items(DelegatingAdapter.listCountries()));
        assertEquals("Staff Picks=2 Top Country=2", items(DelegatingAdapter.listRadioLists()));
        // In list order, the hidden entry dropped.
        assertEquals(List.of(201L, 101L), ids(DelegatingAdapter.listRadioListRadios(-1, 1L)));
        // Only membership is checked here, so the ids are sorted first.
        assertEquals(List.of(201L, 202L, 301L, 401L), sorted(ids(DelegatingAdapter.listRadiosForCountry())));
        assertEquals(List.of(201L, 301L, 401L), sorted(ids(DelegatingAdapter.listRadiosByGenre(1L, null))));
        // A second id narrows genre 1 to station 201 alone.
        assertEquals(List.of(201L), ids(DelegatingAdapter.listRadiosByGenre(1L, 2L)));
        assertTrue(DelegatingAdapter.hasRadios());
        // Another selected country brings the US stations in and leaves its own out.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selected_country", "CA").commit();
        assertEquals("Americana=1 Country=4", items(DelegatingAdapter.listGenres()));
        // The United States now appears with three stations, and Canada drops out.
        assertEquals("Mexico=1 United States=3", items(DelegatingAdapter.listCountries()));
    }

    private static List<Long> sorted(List<Long> ids) {
        // Sorts in place by natural ordering and returns the same list.
        ids.sort(null);
        return ids;
    }

    /** The radios of the nearest city's state, visible ones only, in order. */
    @Test
    public void nearbyRadiosAreThoseOfTheNearestCitysState() {
        DelegatingAdapter adapter = new DelegatingAdapter(new LocationProvider(app), 4);
        locate(35.0, -89.9);
        assertEquals(List.of(101L, 102L), ids(adapter.listNearbyRadios(-1)));
        // A limit of 1 keeps only the first of the two stations that -1 returned above.
        assertEquals(List.of(101L), ids(adapter.listNearbyRadios(1)));
        locate(30.3, -97.7);
        // A fix further south-west picks a different nearest city, and so station 103.
        assertEquals(List.of(103L), ids(adapter.listNearbyRadios(-1)));
    }

    @Test
    public void nearbyRadiosFallBackToTheCountryThenTheTop() {
        DelegatingAdapter adapter = new DelegatingAdapter(new LocationProvider(app), 4);
        // No location: the whole country.
        assertEquals(List.of(101L, 102L, 103L), ids(adapter.listNearbyRadios(-1)));
        // The nearest city is across the border: the whole country.
        locate(51.0, -114.0);
        assertEquals(List.of(101L, 102L, 103L), ids(adapter.listNearbyRadios(-1)));
        // A country without states: its radios whatever the location.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selected_country", "CA").commit();
        // With CA selected, the same fix returns stations 201 and 202.
        assertEquals(List.of(201L, 202L), ids(adapter.listNearbyRadios(-1)));
        // No such country: the top radios of all.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("selected_country", "ZZ").commit();
        // An unknown country code returns seven radios.
        assertEquals(7, adapter.listNearbyRadios(-1).size());
    }

    /** Click plays with the FAVORITES tag; the action pauses the playing one; the empty list navigates. */
    @Test
    public void favouritesListListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host synchronously, so its NavController exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        NavController nav = host.getNavController();
        FragmentNavigator navigator = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class);
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination favorites = navigator.createDestination();
        favorites.setId(1);
        favorites.setClassName(FavoritesFragment.class.getName());
        // The empty-list action leads from destination 1 to destination 2.
        favorites.putAction(R.id.action_favorites_empty, new NavAction(2));
        FragmentNavigator.Destination next = navigator.createDestination();
        next.setId(2);
        next.setClassName(Fragment.class.getName());
        graph.addDestination(favorites);
        graph.addDestination(next);
        graph.setStartDestination(1);
        nav.setGraph(graph);
        // Idling runs the pending navigation, so the favourites fragment is created and becomes
        // the primary navigation fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FavoritesFragment fragment = (FavoritesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // The media session's controller: station 101 plays, and the calls are recorded.
        List<String> calls = new ArrayList<>();
        InvocationHandler session = (proxy, method, args) -> {
            switch (method.getName()) {
                case "playFromMediaId":
                    // Records the media id followed by the statistics string from the extras
                    // bundle, so each play shows both the station and its tag.
                    calls.add(args[1] + " " + ((Bundle) args[2]).getString("tordato.STATISTICS"));
                    return null;
                case "pause":
                    calls.add("pause");
                    return null;
                case "asBinder":
                    return new Binder();
                default:
                    // Every other call returns a neutral value: false for boolean, 0 for other
                    // primitives and null for objects.
                    return method.getReturnType() == boolean.class ? false : method.getReturnType().isPrimitive() ? 0 : null;
            }
        };
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, session);
        // The token wraps the proxy, so the transport calls the compat controller makes reach the
        // handler above.
        MediaSession.Token token = new MediaSession.Token(0, binder);
        MediaControllerCompat controller = new MediaControllerCompat(app, MediaSessionCompat.Token.fromToken(token));
        MediaController framework = (MediaController) controller.getMediaController();
        shadowOf(framework).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        // The shadow reports station 101 as playing, which decides whether an action pauses or
        // plays.
        shadowOf(framework).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "101").build());
        fragment.playerViewModel.getValue().setController(controller);
        DelegatingAdapter listener = new DelegatingAdapter(fragment, 0);
        Radio radio = app.repository.fetchStation(101L);

        listener.onItemClick(radio);
        listener.onItemAction(radio);
        // The action on 101, the playing station, pauses it; the action on 102 plays it, as the
        // expected calls show.
        listener.onItemAction(app.repository.fetchStation(102L));
        // Idling lets any work queued on the main looper finish before the recorded calls are
        // compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("101 FAVORITES", "pause", "102 FAVORITES"), calls);

        listener.onEmptyActionClick();
        // onEmptyActionClick follows the action added to destination 1 and lands on destination 2.
        assertEquals(2, nav.getCurrentDestination().getId());
    }
}
