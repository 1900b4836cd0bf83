/*
 * Shows and stores a sleep timer as one preference row, whose state is the chosen minutes, an
 * active flag and a stored time in milliseconds. onAttachedToHierarchy() loads that state from the
 * shared preferences. onBindViewHolder() then finds the row's views, wraps them in a PlayerSession
 * and draws the duration label, the toggle icon and the stop-time label from the state. The three
 * update methods read only the fields and the binding, so onBindViewHolder() must have run before
 * they are called. saveState() writes back only the time, or 0 when the timer is inactive, and
 * does not write the minutes.
 */
package com.tordato.countryradios.preference.sleeptimer;

import app.downloader.PlayerSession;

import sleeptimerui.SleepTimerClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.R;

import java.text.DateFormat;
import java.util.Date;

import app.speedtest.data.SleepTimerCallback;

public final class SleepTimerPreference extends Preference {
    /**
     * True while the timer runs; on attach it is set exactly when the stored time is above 0.
     */
    public boolean active;
    /**
     * Timer length in minutes, 15 when nothing is stored; it drives both the duration label and
     * the computed stop time.
     */
    public int sleepMinutes;
    /**
     * Time in milliseconds passed to Date; the label shows this value plus the duration, and 0 is
     * saved whenever the timer is inactive.
     */
    public long stopTimeMillis;
    // Set while the views are being bound, so that saveState() writes nothing
    public boolean bound;
    /**
     * Views of the bound row; null until onBindViewHolder() has run, and every update method
     * dereferences it.
     */
    public PlayerSession binding;
    public SleepTimerCallback callback;

    public SleepTimerPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.sleep_timer);
    }

    public final void updateDurationText() {
        // Minutes become seconds so one value drives both format branches; for example 90 minutes
        // gives 5400.
        final long totalSeconds = sleepMinutes * 60;
        // Below one hour only the minutes are shown
        final String format =
            totalSeconds < 3600 ? "%2$dm" : "%1$dh %3$02dm";
        // Argument 1 is whole hours, 2 is total minutes and 3 is minutes past the hour: 45 minutes
        // prints "45m", 90 minutes (5400 s) prints "1h 30m", and 60 minutes prints "1h 00m".
        final String text =
            String.format(
                format,
                totalSeconds / 3600,
                (totalSeconds / 60),
                (totalSeconds / 60) % 60);
        ((Button) binding.durationButton).setText(text);
    }

    public final void saveState() {
        if (bound) {
            return;
        }
        final SharedPreferences prefs = getSharedPreferences();
        // With no preference storage attached there is nowhere to save, so the call does nothing.
        if (prefs == null) {
            return;
        }
        // Storing 0 for an inactive timer is what makes onAttachedToHierarchy() read it back as inactive.
        final long time = active ? stopTimeMillis : 0;
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(getContext().getString(R.string.preference_key_sleep_timer_time), time);
        edit.apply();
    }

    public final void updateButtons() {
        // A running timer shows the stop icon and disables the duration button, so the length can
        // only be changed while the timer is off.
        final int floatingIcon =
            active ? R.drawable.ic_player_stop : R.drawable.ic_player_play;
        ((ImageButton) binding.toggleButton).setImageResource(floatingIcon);
        ((Button) binding.durationButton).setEnabled(!active);
    }

    public final void updateStopTime() {
        // INVISIBLE hides the label but keeps its space in the layout.
        if (!active) {
            ((TextView) binding.stopTimeText).setVisibility(View.INVISIBLE);
            return;
        }
        long stopTimeMillis = this.stopTimeMillis;
        // The duration is added in milliseconds: with 30 minutes the label time is the stored time
        // plus 1,800,000 ms.
        long scheduledStopMillis = (sleepMinutes * 60000L) + stopTimeMillis;
        final Date stopDate = new Date(scheduledStopMillis);
        // The SHORT time style follows the device locale and gives hours and minutes only.
        final DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        final String stopTime = df.format(stopDate);
        ((TextView) binding.stopTimeText).setVisibility(View.VISIBLE);
        ((TextView) binding.stopTimeText).setText("Stopping at " + stopTime);
    }

    @Override
    public final void onAttachedToHierarchy(final PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        final SharedPreferences prefs = getSharedPreferences();
        final Context context = getContext();
        sleepMinutes = prefs.getInt(context.getString(R.string.preference_key_sleep_timer_minutes), 15);
        stopTimeMillis = prefs.getLong(context.getString(R.string.preference_key_sleep_timer_time), 0L);
        // A missing key falls back to 0, so a timer that was never stored reads as inactive.
        active = stopTimeMillis > 0;
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final View itemView = holder.itemView;
        // Holds the id of the view being looked up, for the error message
        int id = R.id.sleep_timer_toggle_button;
        // Views are looked up in a fixed order and id always names the last one tried, so a
        // failure reports the first missing view.
        final ImageButton toggleButton = ViewBindings.findChildViewById(itemView, id);
        if (toggleButton != null) {
            id = R.id.sleep_timer_duration_button;
            final Button durationButton = ViewBindings.findChildViewById(itemView, id);
            if (durationButton != null) {
                id = R.id.sleep_timer_stop_time_text;
                final TextView stopTimeText = ViewBindings.findChildViewById(itemView, id);
                if (stopTimeText != null) {
                    id = android.R.id.title;
                    // The title view must exist but is not kept in the binding.
                    if ((TextView) ViewBindings.findChildViewById(itemView, id) != null) {
                        final ConstraintLayout root = (ConstraintLayout) itemView;
                        // A new PlayerSession is built on every bind, so the update methods touch
                        // the views of the row currently shown.
                        binding = new PlayerSession(false, (View) toggleButton, (View) durationButton, (View) stopTimeText);
                        bound = true;
                        updateDurationText();
                        updateButtons();
                        updateStopTime();
                        ((Button) binding.durationButton).setOnClickListener(new SleepTimerClickListener(this, 0));
                        ((ImageButton) binding.toggleButton).setOnClickListener(new SleepTimerClickListener(this, 1));
                        // Reset once the row is drawn and its listeners are set, so saveState()
                        // writes again for later changes.
                        bound = false;
                        return;
                    }
                }
            }
        }
        // Reached when any lookup returned null; id still holds that view's id.
        final String resourceName = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
