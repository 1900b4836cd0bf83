package app.player.model

/** An entry of a screen's list. */
interface ListItem

/** A list entry the media service knows by its media id. */
class MediaListItem(val mediaID: String, val title: String?) : ListItem
