/*
 * Drives the home nationals, search-results, near-me and favourites screens inside MainActivity
 * under Robolectric, against the station directory server started once per class. Before each test
 * the media service binder is handed to Robolectric and the test waits for start-up to fill the
 * country table. Playback is observed through a proxy session controller that appends each
 * playFromMediaId and pause to the played list, so asserts compare that list with "id source"
 * strings. Screen contents are read with texts(). After each click or broadcast the main looper is
 * idled so posted work lands before the checks.
 */
package com.tordato.countryradios.screens.home;

import static app.radios.StationDataTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.R;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.preferences.SettingsDialogActivity;
import com.tordato.countryradios.screens.regions.detail.RegionDetailViewModel;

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
import org.robolectric.shadows.ShadowActivity;

import app.player.model.MediaListItem;
import database.DatabaseProvider;
import search.SearchResultsViewModel;
import player.PlaybackViewModel;
import stationdirectory.StationDirectoryServer;

/** The home screens as the main screen hosts them, on the station data start-up fills. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list that the
     * proxy fills.
     */
    private final List<String> played = new ArrayList<>();

    @BeforeClass
    public static void directory() throws Exception {
        StationDirectoryServer.start();
    }

    @Before
    public void startUp() throws InterruptedException {
        com.tordato.countryradios.Start.bindMediaService();
        // Polls every 20 ms for up to ten seconds; the tests then proceed even if the table is
        // still empty.
        long deadline = System.currentTimeMillis() + 10_000;
        while (DatabaseProvider.getInstance().getSession().countryDao.count() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /** A media session controller that records playFromMediaId as "id source", and pause. */
    private MediaControllerCompat controller() {
        // A dynamic proxy implements the framework binder interface. For playFromMediaId, args[1]
        // is the media id and args[2] the extras bundle, whose tordato.STATISTICS value names the
        // source, e.g. "102 NATIONALS".
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
            if (method.getName().equals("playFromMediaId")) {
                played.add(args[1] + " " + ((Bundle) args[2]).getString("tordato.STATISTICS"));
            } else if (method.getName().equals("pause")) {
                played.add("pause");
            }
            // Each call returns a default of a fitting type: a new Binder for asBinder so the
            // token can be built, false for boolean methods, 0 for other primitives and null
            // otherwise.
            return method.getName().equals("asBinder") ? new Binder() : method.getReturnType() == boolean.class ? false : method.getReturnType().isPrimitive() ? 0 : null;
        });
        // The proxy is wrapped in a framework token and then a compat controller, so the view
        // model's transport calls reach the proxy.
        return new MediaControllerCompat(RuntimeEnvironment.getApplication(), MediaSessionCompat.Token.fromToken(new MediaSession.Token(0, binder)));
    }

    /**
     * Reads only the rows currently attached as children. A row that is itself a TextView is read
     * directly; otherwise its favorite_name child is read.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.favorite_name))).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeNationalsListsTheCountrysStationsAndAClickPlays() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The controller is set before the first idle, so the click below reaches the recording
        // proxy.
        new ViewModelProvider(activity).get(PlaybackViewModel.class).setController(controller());
        RecyclerView list = activity.findViewById(R.id.stations);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Nashville Country", "Memphis Roots", "Austin Honky Tonk"), texts(list));
        // Row 1 is Memphis Roots, which the proxy records as id 102 with source NATIONALS.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("102 NATIONALS"), played);
    }

    /** Searches "Country" from the main screen and opens its results, as stations, full screen. */
    private SearchResultsViewModel openSearchResults(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The view model comes from the nav host fragment's store with the application factory.
        // The returned instance is the one the caller later drives with further searches.
        SearchResultsViewModel results = new ViewModelProvider(host, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SearchResultsViewModel.class);
        results.search("Country");
        Bundle arguments = new Bundle();
        // contentType 1 selects the stations presentation, which the toolbar then titles
        // "Stations".
        arguments.putInt("contentType", 1);
        host.getNavController().navigate(R.id.search_results_full, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** Title by content type, compact or full grid by the setting, favourite toggle, empty result, navigate up. */
    @Test
    public void searchResultsFullScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        new ViewModelProvider(activity).get(PlaybackViewModel.class).setController(controller());
        SearchResultsViewModel results = openSearchResults(activity);
        NavController nav = NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        RecyclerView list = activity.findViewById(R.id.recycler);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals("Stations", toolbar.getTitle().toString());
        assertEquals(List.of("Nashville Country", "Calgary Country", "Norteño Country", "Outback Country"), texts(list));
        // In compact mode the first item has span size 3; after the setting is turned off and the
        // change broadcast, it has span size 1.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        // Committed before the broadcast, so the value is already stored when the screen reacts to
        // the event.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(activity.getString(R.string.preference_key_compact_list), false).commit();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));

        // Adding to favourites makes the remove item visible, and removing brings the add item
        // back.
        toolbar.getMenu().performIdentifierAction(R.id.menu_add_favorites, 0);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_rem_favorites).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_rem_favorites, 0);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_add_favorites).isVisible());

        // Row 1 here is Calgary Country, recorded as id 201 with source SEARCH.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("201 SEARCH"), played);
        // A query with no matches leaves a single ImageView child in place of the rows.
        results.search("Polka");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ImageView);

        // Clicking the toolbar navigates back to the home nationals destination.
        toolbar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.home_nationals, nav.getCurrentDestination().getId());
    }

    /**
     * The coarse-location permission the near-me request must include.
     */
    private static final String GRANTED = Manifest.permission.ACCESS_COARSE_LOCATION;

    private MainActivity openFromMenu(int item) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        new ViewModelProvider(activity).get(PlaybackViewModel.class).setController(controller());
        // Opens the screen through its options menu item, then idles so navigation finishes before
        // the caller looks up views.
        shadowOf(activity).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity openNearMe() {
        return openFromMenu(R.id.near_me_with_search);
    }

    /** Asked for on resume; once granted, the stations near the location, again on each location update; a click plays. */
    @Test
    public void nearMeAsksForTheLocationThenListsTheStationsNearIt() {
        MainActivity activity = openNearMe();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.near_me_location_card).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(GRANTED));

        // locate sets the position the app reads. Result code 0,
        // PackageManager.PERMISSION_GRANTED, is given for each of the two requested permissions.
        locate(35.0, -89.9);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.near_me_stations);
        assertEquals(View.GONE, activity.findViewById(R.id.near_me_location_card).getVisibility());
        assertEquals(List.of("Nashville Country", "Memphis Roots"), texts(list));

        locate(30.3, -97.7);
        // A new position plus the update broadcast must re-query the list, leaving only Austin
        // Honky Tonk.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.garlano.mytuner.location.LOCATION_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Austin Honky Tonk"), texts(list));
        list.getChildAt(0).performClick();
        // Checked without idling, so the click has to reach the controller on this thread.
        assertEquals(List.of("103 NEAR_ME"), played);
    }

    /** Location config mode 1: asked on the button, a refusal keeps the ask and opens the app's settings page. */
    @Test
    public void nearMeRefusedInModeOneOpensTheAppSettings() {
        // Mode 1 is stored, then adManager.refresh() is called before the screen opens; in this
        // mode nothing is requested on opening.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("location_request_mode", 1).commit();
        CountryRadiosApplication.instance.adManager.refresh();
        MainActivity activity = openNearMe();
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        activity.findViewById(R.id.near_me_allow_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code -1, PackageManager.PERMISSION_DENIED, for both permissions makes the screen open
        // the app details settings while the location card stays visible.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.near_me_location_card).getVisibility());
    }

    /** The near-me list under the search header; a query opens its results. */
    @Test
    public void nearMeWithSearchListsUnderTheHeaderAndSearches() {
        // The position is set before the screen opens, so the first list already holds the
        // stations near it.
        locate(35.0, -89.9);
        MainActivity activity = openNearMe();
        MainActivityDynamicHeader header = activity.findViewById(R.id.home_header);
        RecyclerView near = activity.findViewById(R.id.near_me_stations);
        // Four levels up from the near-me list is the same parent that holds the header.
        assertTrue(near.getParent().getParent().getParent().getParent() == header.getParent());
        assertEquals(List.of("Nashville Country", "Memphis Roots"), texts(near));

        header.getQuery().setText("Country");
        // The search IME action is sent straight to the query field. It opens the same four
        // results as the menu search.
        header.getQuery().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = activity.findViewById(R.id.recycler);
        assertEquals(List.of("Nashville Country", "Calgary Country", "Norteño Country", "Outback Country"), texts(results));
    }

    /** Two starred stations from the menu: a click plays one, its button pauses it while it plays, an unstarred one drops out. */
    @Test
    public void favouritesListTheStarredStations() {
        // A view model created directly stars two stations outside any screen; the favourites
        // screen opened next must list them.
        RegionDetailViewModel stars = new RegionDetailViewModel();
        stars.toggleFavorite(new MediaListItem("101", "Nashville Country"));
        stars.toggleFavorite(new MediaListItem("102", "Memphis Roots"));
        MainActivity activity = openFromMenu(R.id.favorites);
        RecyclerView list = activity.findViewById(R.id.favorites_list);
        assertEquals(List.of("Nashville Country", "Memphis Roots"), texts(list));
        list.getChildAt(0).performClick();
        assertEquals(List.of("101 FAVORITES"), played);

        MediaController session = (MediaController) new ViewModelProvider(activity).get(PlaybackViewModel.class).getController().getMediaController();
        // The shadow playback state and metadata make 101 the playing station, so its row's action
        // button sends pause rather than play.
        shadowOf(session).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(session).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "101").build());
        list.getChildAt(0).findViewById(R.id.favorite_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("101 FAVORITES", "pause"), played);

        // A second toggle unstars 101. The favourites notifier is then fired by hand, and after
        // idling the list drops that row.
        stars.toggleFavorite(new MediaListItem("101", "Nashville Country"));
        CountryRadiosApplication.instance.favoritesChangeNotifier().notifyChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Memphis Roots"), texts(list));
    }

    @Test
    public void favouritesEmptyLeadsToTheNationals() {
        MainActivity activity = openFromMenu(R.id.favorites);
        // No stars are set in this test, so the empty view shows, and its action must lead to the
        // nationals destination.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorites_empty).getVisibility());
        activity.findViewById(R.id.favorites_empty_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host));
        assertEquals(R.id.home_nationals, nav.getCurrentDestination().getId());
    }

    @Test
    public void compactListSettingChangesTheOpenSearchResultsGrid() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openSearchResults(activity);
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.recycler)).getLayoutManager();
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        // The compact-list preference is clicked in a separate settings activity. The results grid
        // that is already open switches the first item from span size 3 to 1.
        SettingsDialogActivity settings = Robolectric.setupActivity(SettingsDialogActivity.class);
        ((PreferencesFragment) settings.getSupportFragmentManager().findFragmentById(R.id.container))
                .findPreference(settings.getString(R.string.preference_key_compact_list)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(0));
    }
}
