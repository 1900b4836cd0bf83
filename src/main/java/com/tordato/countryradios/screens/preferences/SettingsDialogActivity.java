/*
 * Hosts the settings screen. On creation it sets its layout, places a PreferencesFragment built
 * from the preferences XML into the container, and gives the dismiss button a
 * SettingsDismissListener.
 */
package com.tordato.countryradios.screens.preferences;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import activities.BaseActivity;

import com.tordato.countryradios.R;

import settingsui.SettingsDismissListener;

public final class SettingsDialogActivity extends BaseActivity {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_dialog_activity);
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        final Fragment instance = new PreferencesFragment();
        final Bundle arguments = new Bundle();
        // The XML resource reaches the fragment through its arguments under the
        // ARG_PREFERENCES_RES key.
        arguments.putInt("ARG_PREFERENCES_RES", R.xml.preferences);
        instance.setArguments(arguments);
        beginTransaction.replace(R.id.container, instance, null);
        // commitAllowingStateLoss() does not throw if the activity state was already saved, but
        // then the replacement can be lost on restore.
        beginTransaction.commitAllowingStateLoss();
        final int id = R.id.dismiss_button;
        findViewById(id).setOnClickListener(new SettingsDismissListener(this, 20));
    }
}
