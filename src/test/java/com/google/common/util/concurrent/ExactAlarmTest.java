/*
 * Checks the radio alarm flow in one Robolectric test. First, with exact alarms denied, AppUtils
 * must report no permission and post an ongoing notification whose first action asks for the
 * exact-alarm setting. Then, with them allowed, the alarm stored in default preferences must be
 * placed on the alarm manager at the stored weekday and time.
 */
package com.google.common.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Collections;

/**
 * The radio alarm: without the exact-alarm permission the app posts the notification that opens
 * its setting; with it, the stored alarm is rescheduled for the next stored day.
 */
@RunWith(RobolectricTestRunner.class)
public class ExactAlarmTest {
    @Test
    public void permissionNotificationAndRescheduling() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's alarm shadow answers the exact-alarm query from this static flag, so the
        // result AppUtils sees follows it.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(AppUtils.canScheduleExactAlarms(app));
        AppUtils.showExactAlarmPermissionNotification(app);
        // The notification is looked up by id 1110; if nothing was posted under that id this
        // returns null and the next line throws.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1110);
        assertEquals("Allow alarms", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(AppUtils.canScheduleExactAlarms(app));
        // commit() writes synchronously, so rescheduleAlarm reads these values. Days are stored as
        // Calendar day-of-week numbers in string form, e.g. Monday as "2".
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("alarm_time", "07:30")
                .putStringSet("alarm_days", Collections.singleton(String.valueOf(Calendar.MONDAY)))
                .putBoolean("alarm_enabled", true).commit();
        AppUtils.rescheduleAlarm(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the hour and minute checks match the
        // stored 07:30 only if the alarm was computed in that zone too.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger must lie in the future, so on a Monday after 07:30 the alarm has to fall a
        // week ahead rather than today.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }
}
