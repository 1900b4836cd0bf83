/*
 * Handles dialog clicks in three ways chosen by kind. Kinds 0 and 1 hand a geolocation permission
 * callback, a string, the dialog and the clicked index to R9_2. Any other kind saves an equalizer
 * preset and broadcasts the change.
 */
package app.tasks2;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import broadcasts.LocalBroadcasts;

import com.inmobi.media.R9_2;
import com.tordato.countryradios.R;

import settings.PreferenceUtils;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The constructor stores its objects crosswise, first into second and second into first, so
     * pass the callback or preference Context before the string or broadcast Context.
     */
    public GeolocationClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = second;
        this.second = first;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    switch (kind) {
        case 0:
            R9_2.a((GeolocationPermissions.Callback) this.second, (String) this.first, dialogInterface, i);
        return;
        case 1:
            R9_2.b((GeolocationPermissions.Callback) this.second, (String) this.first, dialogInterface, i);
        return;
        // The index is saved minus one, so item 0 becomes "-1" and item 3 becomes "2".
        default:
            // Stores the chosen equalizer preset and announces the change
            String str = new StringBuilder().append(i - 1).toString();
            Context context = (Context) this.second;
            PreferenceUtils.putString(context, R.string.preference_key_equalizer_preset, str);
            LocalBroadcasts.sendBroadcast((Context) this.first, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED");
        return;
        }
    }
}
