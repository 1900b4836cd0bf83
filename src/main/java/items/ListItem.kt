package items

/** An item a list shows. */
interface ListItem
