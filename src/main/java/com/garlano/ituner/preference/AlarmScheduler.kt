/*
 * Turns the alarm preferences into a single AlarmManager alarm: the day strings are parsed, the
 * next matching moment is found, and the broadcast is set for it or cancelled.
 */
package com.garlano.ituner.preference

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

/**
 * The radio alarm: one exact wake-up alarm at the stored time on the next of the stored days
 * (Calendar day-of-week numbers); a disabled alarm is cancelled.
 */
object AlarmScheduler {
    const val ACTION_ALARM = "com.garlano.ituner.ALARM"

    @JvmStatic
    fun schedule(context: Context, days: Set<String>, hour: Int, minute: Int, enabled: Boolean) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Request code 101 with the same action and package yields the same PendingIntent on each
        // call, so a new alarm replaces the old one and cancel reaches it.
        val intent = PendingIntent.getBroadcast(
            context,
            101,
            Intent(ACTION_ALARM).setPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val dayNumbers = days.mapNotNull { it.toIntOrNull() }
        if (!enabled || dayNumbers.isEmpty()) {
            alarmManager.cancel(intent)
            return
        }
        val now = Calendar.getInstance()
        // Offsets 0..7 cover today up to the same weekday next week. For example, at Monday 08:00
        // with days {2} (Monday) at 07:30, today's 07:30 has passed, so offset 7 is picked. If no
        // parsed number is 1..7, first throws NoSuchElementException.
        val next = (0..7).map { offset ->
            (now.clone() as Calendar).apply {
                add(Calendar.DAY_OF_YEAR, offset)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }.first { it.after(now) && it.get(Calendar.DAY_OF_WEEK) in dayNumbers }
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.timeInMillis, intent)
    }
}
