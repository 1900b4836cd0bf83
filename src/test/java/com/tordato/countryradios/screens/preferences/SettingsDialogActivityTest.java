/*
 * Robolectric tests drive the settings dialog activity and check what it leaves behind in default
 * shared preferences, the shadow alarm manager and local broadcasts. JUnit builds a new test
 * instance for each test method, so every test gets a freshly set-up activity and its preferences
 * from the field initializers. Tests reach the preference screen through fragment() and answer
 * list dialogs through pick(), which idles the main looper so posted work has run before the
 * assertions.
 */
package com.tordato.countryradios.screens.preferences;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.tordato.countryradios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogActivityTest {
    /**
     * setupActivity drives the activity through create, start and resume, so its views and
     * fragment exist before any test line runs.
     */
    private final SettingsDialogActivity activity = Robolectric.setupActivity(SettingsDialogActivity.class);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    /**
     * The cast throws if the container holds another fragment type, and the method returns null if
     * the container holds none.
     */
    private PreferencesFragment fragment() {
        return (PreferencesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void pick(int position) {
        // Takes the most recently shown dialog, so pick must follow the click that opened it; the
        // cast needs an appcompat AlertDialog.
        final ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the main-looper work that the click posted, such as dismissal and preference
        // writes, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPreferencesAndDismisses() {
        assertNotNull(fragment().findPreference(activity.getString(R.string.preference_key_compact_list)));
        // The sleep timer button belongs to the activity layout, not to the preference fragment.
        assertNotNull(activity.findViewById(R.id.sleep_timer_toggle_button));
        activity.findViewById(R.id.dismiss_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sleepTimerSchedulesTheStopAndCancelsIt() {
        activity.findViewById(R.id.sleep_timer_duration_button).performClick();
        // The fifth duration entry must map to 90 minutes; the button shows it as hours and
        // minutes, and the preference stores the minutes.
        pick(4);
        assertEquals("1h 30m", ((Button) activity.findViewById(R.id.sleep_timer_duration_button)).getText().toString());
        assertEquals(90, prefs.getInt(activity.getString(R.string.preference_key_sleep_timer_minutes), 0));

        // The first toggle starts the timer and records its start time in preferences.
        activity.findViewById(R.id.sleep_timer_toggle_button).performClick();
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        final ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        final long start = prefs.getLong(activity.getString(R.string.preference_key_sleep_timer_time), 0);
        // Trigger time is start plus 90 × 60,000 ms, which is start + 5,400,000 ms.
        assertEquals(start + 90 * 60000L, alarm.getTriggerAtMs());
        assertEquals(29509, shadowOf(alarm.operation).getRequestCode());
        final Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.tordato.action.ACTION_STOP_TIMER", intent.getAction());
        assertEquals("com.garlano.ituner.utils.SleepTimerFinishedReceiver", intent.getComponent().getClassName());
        assertTrue(((TextView) activity.findViewById(R.id.sleep_timer_stop_time_text)).getText().toString().startsWith("Stopping at "));

        // A second toggle cancels the alarm and resets the start time to 0; the default of -1
        // makes a removed key fail instead of passing.
        activity.findViewById(R.id.sleep_timer_toggle_button).performClick();
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, prefs.getLong(activity.getString(R.string.preference_key_sleep_timer_time), -1));
    }

    @Test
    public void equalizerPresetIsStoredAndAnnounced() {
        final List<String> received = new ArrayList<>();
        // The receiver hears only intents with the preset-changed action, so received counts the
        // announcements alone.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"));
        fragment().findPreference(activity.getString(R.string.preference_key_equalizer_preset)).performClick();
        // The fourth list entry is stored as "2", so entry positions and stored values differ;
        // exactly one broadcast must follow.
        pick(3);
        assertEquals("2", prefs.getString(activity.getString(R.string.preference_key_equalizer_preset), null));
        assertEquals(1, received.size());
    }
}
