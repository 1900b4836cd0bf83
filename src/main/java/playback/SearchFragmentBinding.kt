/*
 * A ViewBinding built by hand around the root RelativeLayout and the dynamic header; getRoot
 * returns that root as given.
 */
package playback

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader

/** The near-me-with-search layout's views. */
class SearchFragmentBinding(private val rootView: RelativeLayout, @JvmField val header: MainActivityDynamicHeader) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
