package spans

import adapters.RadiosListAdapter
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** Kind 0: the stations list: rows take the whole width in list mode, one span as grid tiles. */
class AdapterSpanSizeLookup(private val adapter: Any, private val context: Context, private val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = adapter as RadiosListAdapter
        return if (adapter.isListMode) adapter.spanCount else 1
    }
}
