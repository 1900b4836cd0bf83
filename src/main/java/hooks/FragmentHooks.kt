package hooks

import androidx.fragment.app.Fragment
import util.doOnDestroyView

/** Runs the hook when the fragment's current view is destroyed. */
object FragmentHooks {
    fun register(fragment: Fragment, hook: Runnable) = fragment.doOnDestroyView { hook.run() }
}
