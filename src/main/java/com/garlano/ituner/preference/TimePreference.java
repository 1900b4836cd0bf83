package com.garlano.ituner.preference;

/**
 * The alarm time as the alarm preference stores it: "HH:MM".
 */
public final class TimePreference {
    private TimePreference() {
    }

    public static int getHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    public static int getMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }
}
