/*
 * Builds the header in code as a horizontal row of three children, with the search field taking
 * the space between the settings button and the list switch; callers attach listeners after
 * creation.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.tordato.countryradios.R

/**
 * The home screens' header: the settings button, the search field (its search action reports to
 * the search click listener) and the list or grid switch.
 */
class MainActivityDynamicHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val btnSettings: View = Button(context).apply { setText(R.string.header_settings) }
    val query = EditText(context).apply {
        setHint(R.string.header_search_hint)
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    val listingType = ListingType(context)

    init {
        addView(btnSettings)
        // Width 0 with weight 1 makes the field fill whatever width the other two children leave.
        addView(query, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(listingType)
    }

    fun setOnSearchClickListener(listener: OnClickListener) {
        // Returns true only for the search action, consuming it and passing the field to the
        // listener as the clicked view; other actions return false and keep their default
        // handling.
        query.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) listener.onClick(view) }
        }
    }

    /** On: the stations as a list; off: as a grid. */
    class ListingType(context: Context) : ToggleButton(context) {
        private var onListTypeSelected: ((Boolean) -> Unit)? = null

        init {
            textOn = context.getString(R.string.header_list)
            textOff = context.getString(R.string.header_grid)
            // By the time the click listener runs, ToggleButton has already flipped isChecked, so
            // the callback gets the new state.
            setOnClickListener { onListTypeSelected?.invoke(isChecked) }
        }

        fun setOnListTypeSelected(listener: (Boolean) -> Unit) {
            onListTypeSelected = listener
        }

        fun select(isList: Boolean, notify: Boolean) {
            isChecked = isList
            // With notify false the state changes silently, since setting isChecked does not fire
            // the click listener.
            if (notify) onListTypeSelected?.invoke(isList)
        }
    }
}
