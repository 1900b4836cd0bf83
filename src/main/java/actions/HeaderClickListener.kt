/*
 * Opens the settings dialog activity, started from the fragment's context, whenever the view this
 * listener is set on is clicked.
 */
package actions

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.screens.preferences.SettingsDialogActivity

/** Kind 12: the header's settings button opens the settings dialog. */
class HeaderClickListener(private val kind: Int, private val fragment: Fragment, private val header: MainActivityDynamicHeader) : View.OnClickListener {
    override fun onClick(view: View) {
        // The intent is built from requireContext, which throws if the fragment is not attached
        // when the click arrives.
        fragment.startActivity(Intent(fragment.requireContext(), SettingsDialogActivity::class.java))
    }
}
