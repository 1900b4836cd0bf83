package menu

import android.view.MenuItem

/**
 * The toolbar's favourite items: a click on either runs the listener; the favourite state shows
 * the one that applies.
 */
class MenuController(private val addItem: MenuItem?, private val removeItem: MenuItem?) {
    var listener: () -> Unit = {}
    var isListMode: Boolean = true
        private set

    init {
        addItem?.setOnMenuItemClickListener { listener(); true }
        removeItem?.setOnMenuItemClickListener { listener(); true }
    }

    fun setListMode(listMode: Boolean) {
        isListMode = listMode
    }

    /** Shows remove when favourite, add when not. */
    fun showMessage(favorite: Boolean) {
        addItem?.isVisible = !favorite
        removeItem?.isVisible = favorite
    }
}
