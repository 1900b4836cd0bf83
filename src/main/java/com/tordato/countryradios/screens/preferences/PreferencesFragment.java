package com.tordato.countryradios.screens.preferences;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.R;

import app.tasks2.GeolocationClickListener;
import handlers.ListTypeChangeHandler;

/**
 * Shows the preference screen named by the argument ARG_PREFERENCES_RES. The equalizer preset row
 * opens the preset picker; the compact-list switch tells the open lists.
 */
public final class PreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        setPreferencesFromResource(requireArguments().getInt("ARG_PREFERENCES_RES"), rootKey);
        final Preference equalizer = findPreference(getString(R.string.preference_key_equalizer_preset));
        if (equalizer != null) {
            equalizer.setOnPreferenceClickListener(preference -> {
                // Kind 2 is the picker: it stores which - 1 and tells the media service.
                new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.preference_title_equalizer_preset)
                    .setItems(R.array.equalizer_presets, new GeolocationClickListener(2, requireContext(), requireContext()))
                    .show();
                return true;
            });
        }
        final Preference compactList = findPreference(getString(R.string.preference_key_compact_list));
        if (compactList != null) {
            // The open lists hear of the change as they do of the search header's list type toggle.
            final ListTypeChangeHandler handler = new ListTypeChangeHandler(22, requireActivity().getApplication(), CountryRadiosApplication.instance.getEventsTracker());
            compactList.setOnPreferenceChangeListener((preference, newValue) -> {
                handler.onListTypeSelected((Boolean) newValue);
                return true;
            });
        }
    }
}
