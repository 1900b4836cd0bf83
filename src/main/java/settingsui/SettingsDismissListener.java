package settingsui;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the settings screens; kind 20 is the dialog's dismiss button, which closes it.
 */
public final class SettingsDismissListener implements View.OnClickListener {
    public final Activity owner;
    public final int kind;

    public SettingsDismissListener(final Activity owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        owner.finish();
    }
}
