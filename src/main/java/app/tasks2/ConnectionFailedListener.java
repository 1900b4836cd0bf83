/*
 * Forwards a failed Google Play services API client connection to the static P5_2.a handler,
 * passing the ConnectionResult unchanged; the listener keeps no state of its own.
 */
package app.tasks2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.P5_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override // com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        P5_2.a(connectionResult);
    }
}
