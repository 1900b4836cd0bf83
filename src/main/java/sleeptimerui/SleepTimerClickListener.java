/*
 * Handles the sleep timer row's clicks. Kind 0 opens a list of durations and stores the chosen one
 * in the preference and its shared preferences. Any other kind turns the timer on or off, arming
 * or cancelling a wake-up alarm that broadcasts the stop action, and then saves and redraws the
 * preference.
 */
package sleeptimerui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tordato.countryradios.R;
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference;

/**
 * The sleep timer row's buttons: kind 0 picks the duration, kind 1 starts or stops the timer.
 */
public final class SleepTimerClickListener implements View.OnClickListener {
    public final SleepTimerPreference preference;
    public final int kind;

    public SleepTimerClickListener(final SleepTimerPreference preference, final int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        final Context context = preference.getContext();
        if (kind == 0) {
            // The minute values and the dialog's labels are separate arrays matched by index:
            // picking label which stores minutes[which].
            final int[] minutes = context.getResources().getIntArray(R.array.sleep_timer_duration_minutes);
            new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.preference_title_sleep_timer)
                .setItems(R.array.sleep_timer_duration_labels, (dialog, which) -> {
                    preference.sleepMinutes = minutes[which];
                    preference.getSharedPreferences().edit()
                        .putInt(context.getString(R.string.preference_key_sleep_timer_minutes), minutes[which])
                        .apply();
                    preference.updateDurationText();
                    preference.updateStopTime();
                })
                .show();
            return;
        }
        // The flag is flipped first, so the branch below acts on the new state.
        preference.active = !preference.active;
        // Must equal the intent that MediaService2.cancelSleepTimer() cancels: receiver, action,
        // request code and flags.
        final Intent intent = new Intent().setClassName(context, "com.garlano.ituner.utils.SleepTimerFinishedReceiver");
        intent.setAction("com.tordato.action.ACTION_STOP_TIMER");
        // FLAG_CANCEL_CURRENT drops any pending intent already registered for this request code
        // and intent before making a new one.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context, 29509, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (preference.active) {
            // The stored time is the start; the stop is the start plus the duration.
            preference.stopTimeMillis = System.currentTimeMillis();
            // For 30 minutes the alarm fires 30 * 60000 = 1,800,000 ms after the recorded start.
            // The long literal keeps the product in long arithmetic, and the alarm may fire while
            // the device idles.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, preference.stopTimeMillis + preference.sleepMinutes * 60000L, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
        preference.saveState();
        preference.updateButtons();
        preference.updateStopTime();
    }
}
