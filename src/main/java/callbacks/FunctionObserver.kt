package callbacks

import androidx.lifecycle.Observer

/** Kind 14: hands each value to the function. */
class FunctionObserver(private val kind: Int, private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
