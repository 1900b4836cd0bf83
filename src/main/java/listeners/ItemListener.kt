package listeners

import items.ListItem

/** Told of a click and a long click on an item of a list. */
interface ItemListener {
    fun onItemClick(item: ListItem)

    fun onItemLongClick(item: ListItem)
}
