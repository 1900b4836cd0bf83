package grid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import search.SearchResultsAdapter

/**
 * The grid's span sizes by kind. 1: search results: compact rows and the empty placeholder take
 * the whole row, full-mode items one span.
 */
class SearchSpanSizeLookup(private val adapter: Any, private val context: Context, private val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = adapter as SearchResultsAdapter
        return if (adapter.isCompact || adapter.isEmpty()) adapter.spanCount else 1
    }
}
