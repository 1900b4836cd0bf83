package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.privacy.AdsHost;
import models.GeoPoint;

/**
 * The device's location, as the location providers last reported it.
 */
public final class LocationProvider {
    public final Context context;

    public LocationProvider(Context context) {
        this.context = context;
    }

    /** The newest last-known location of the enabled providers, or null when there is none. */
    public static GeoPoint lastLocation() {
        LocationManager manager = (LocationManager) AdsHost.appContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // No location permission: no location.
            }
        }
        return best != null ? new GeoPoint(best.getLatitude(), best.getLongitude()) : null;
    }
}
