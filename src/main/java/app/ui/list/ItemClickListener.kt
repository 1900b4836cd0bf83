package app.ui.list

import app.player.model.ListItem

/** Hears a list's item clicks and long clicks. */
interface ItemClickListener {
    fun onItemClick(item: ListItem)
    fun onItemLongClick(item: ListItem)
}
