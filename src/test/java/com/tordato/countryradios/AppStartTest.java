/*
 * Checks what application start-up and the splash screen do under Robolectric. The application
 * object Robolectric creates must already have set its static instance, logging trees, crash and
 * performance settings, and the ads provider. A second onCreate under an ad process name must
 * leave the ads provider unset. The splash tests go through launch(), which builds the activity
 * and drains the main looper, then read the next started activity, the notification manager,
 * logged analytics events and permission requests.
 */
package com.tordato.countryradios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.tordato.countryradios.screens.main.MainActivity;
import com.tordato.countryradios.screens.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.privacy.AdsHost;
import startup.AdsInitializer;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Extra keys a suggestion launch carries: the item position and whether listen was clicked.
     */
    private static final String POSITION = "com.tordato.recentcontent.EXTRA_ITEM_POSITION";
    private static final String LISTEN = "com.tordato.recentcontent.EXTRA_CLICK_LISTEN";

    @Test
    public void mainProcessStartsEverything() {
        final CountryRadiosApplication app = (CountryRadiosApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CountryRadiosApplication.instance);
        assertTrue(Timber.treeCount() > 0);
        assertEquals(Build.MODEL, FirebaseCrashlytics.getInstance().customKeys.get("Build.MODEL"));
        assertTrue(FirebasePerformance.getInstance().collectionEnabled);
        // The ads initializer obtains the application by invoking this provider, which must return
        // this same object.
        assertSame(app, AdsInitializer.applicationProvider.invoke());
        assertTrue(app.adManager != null && app.startupComponent.getApplication() == app);
        // the activity lifecycle tracker is registered
        Start.bindMediaService();
        // setup() drives create, start and resume with the media service binding just registered;
        // stop() then runs the screen's stop path.
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.stop();
    }

    @Test
    public void secondaryProcessReturnsEarly() {
        final CountryRadiosApplication app = (CountryRadiosApplication) RuntimeEnvironment.getApplication();
        // Values are reset first so the asserts show only what onCreate does: the provider is
        // cleared and crash collection is off.
        AdsInitializer.applicationProvider = null;
        FirebaseCrashlytics.getInstance().collectionEnabled = false;
        // With a ":ads" process name, crash collection must come back on while the ads provider
        // stays unset.
        ShadowApplication.setProcessName(app.getPackageName() + ":ads");
        app.onCreate();
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);
        assertNull(AdsInitializer.applicationProvider);
    }

    private SplashActivity launch(Intent intent) {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Idling runs the work the splash posted to the main looper, so the next started activity
        // is recorded before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void splashOpensMainWithTheLaunchDataAndExtras() {
        // Both the data URI and the plain extra must reach MainActivity unchanged.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("countryradios://station/7")).putExtra("k", "v");
        final SplashActivity splash = launch(intent);
        final Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(intent.getData(), next.getData());
        assertEquals("v", next.getStringExtra("k"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashHandlesSuggestionLaunches() {
        // Robolectric installs no manifest providers: set up Picasso's as Android would.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Notification 1110 is posted beforehand so each suggestion launch can be checked for
        // whether it leaves or cancels it.
        final AdsHost host = AdsHost.INSTANCE;
        final NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new android.app.NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        manager.notify(1110, new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "c").setSmallIcon(android.R.drawable.ic_media_play).build());
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(host);

        // Position 0 with listen set: the notifier records 0, notification 1110 is still posted
        // and NOTIF_SUGGESTED_LISTEN is logged.
        launch(new Intent().putExtra(LISTEN, true).putExtra(POSITION, 0));
        assertEquals(0, host.suggestionsNotifier.openedPosition);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(analytics.loggedEvents.contains("NOTIF_SUGGESTED_LISTEN"));

        // Cleared so the next check sees only what later launches log. The notification from the
        // first launch is still posted.
        analytics.loggedEvents.clear();
        // Position 3 with listen set: the notifier records 3, notification 1110 is gone and no
        // listen event is logged.
        launch(new Intent().putExtra(POSITION, 3).putExtra(LISTEN, true));
        assertEquals(3, host.suggestionsNotifier.openedPosition);
        assertEquals(0, shadowOf(manager).size());
        assertFalse(analytics.loggedEvents.contains("NOTIF_SUGGESTED_LISTEN"));

        // Without extras no listen event is logged; the list still holds only what was logged
        // since the clear.
        launch(new Intent());
        assertFalse(analytics.loggedEvents.contains("NOTIF_SUGGESTED_LISTEN"));
    }

    @Test
    public void splashAsksForTheNotificationPermissionOnlyWithoutIt() {
        final SplashActivity granted;
        // Granted before launch, so the splash must not request anything and no last request is
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        granted = launch(new Intent());
        assertNull(shadowOf(granted).getLastRequestedPermission());

        // Revoked on the same application, so the second splash finds it missing and asks for it
        // as the first permission of its request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        final SplashActivity asked = launch(new Intent());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(asked).getLastRequestedPermission().requestedPermissions[0]);
    }
}
