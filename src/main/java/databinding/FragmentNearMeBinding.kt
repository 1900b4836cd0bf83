/*
 * Holds the near-me screen's views, which are passed in already found. getRoot returns the
 * constraint layout. Unlike an inflated binding, it does no lookup of its own.
 */
package databinding

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The near-me layout's views. */
class FragmentNearMeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val button: Button,
    @JvmField val group: Group,
    @JvmField val progress: ProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val coordinator: CoordinatorLayout,
    @JvmField val text: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
