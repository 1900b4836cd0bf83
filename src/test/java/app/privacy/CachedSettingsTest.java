package app.privacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlano.mytuner.dataprovider.api.LocationSettings;
import com.tordato.countryradios.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import settings.PreferenceUtils;
import stationdirectory.StationDirectoryServer;

/**
 * The location settings at start-up: fetched from the directory stand-in and cached when nothing is
 * cached, restored from a fresh cache, and fetched again when a cached value is corrupted.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedSettingsTest {
    @BeforeClass
    public static void directory() throws Exception {
        StationDirectoryServer.start();
    }

    @Test
    public void settingsAreRestoredOrFetched() throws Exception {
        AdsHost host = AdsHost.INSTANCE;
        shadowOf(Looper.getMainLooper()).idle();
        LocationSettings fetched = awaitFetch(host, 1);
        assertEquals(36.16, fetched.getLatitude(), 0);
        assertArrayEquals(new String[]{"mp3", "aac"}, fetched.getFormats());
        assertTrue(AdsGlobals.settingsFromFetch);
        assertEquals("-86.78", PreferenceUtils.getString(host, R.string.location_longitude_key, ""));

        PreferenceUtils.putString(host, R.string.location_latitude_key, "10.5");
        PreferenceUtils.putString(host, R.string.location_formats_key, "ogg,mp3");
        new CachedSettingsLoader(host, null).invokeSuspend(Unit.INSTANCE);
        assertFalse(AdsGlobals.settingsFromFetch);
        assertEquals(10.5, AdsGlobals.locationSettings.getLatitude(), 0);
        assertArrayEquals(new String[]{"ogg", "mp3"}, AdsGlobals.locationSettings.getFormats());

        // A corrupted latitude is dropped: the settings are fetched and cached again.
        PreferenceUtils.putString(host, R.string.location_latitude_key, "north");
        AdsGlobals.locationSettings = null;
        long since = System.currentTimeMillis();
        new CachedSettingsLoader(host, null).invokeSuspend(Unit.INSTANCE);
        assertTrue(AdsGlobals.settingsFromFetch);
        assertEquals(36.16, awaitFetch(host, since).getLatitude(), 0);
    }

    /** Waits until settings fetched since the given time are cached and published. */
    private static LocationSettings awaitFetch(AdsHost host, long since) throws InterruptedException {
        for (int i = 0; i < 250 && (AdsGlobals.locationSettings == null
                || PreferenceUtils.getLong(host, R.string.location_fetch_time_key, 0) < since); i++) {
            Thread.sleep(20);
        }
        return AdsGlobals.locationSettings;
    }
}
