package app.media

import android.support.v4.media.MediaMetadataCompat

object MetadataUtils {
    /** The media id of the item the metadata describes, or null when there is none. */
    @JvmStatic
    fun extractItem(metadata: MediaMetadataCompat?): String? = metadata?.description?.mediaId
}
