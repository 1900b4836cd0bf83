// Stands in for Glide's VideoDecoder.MediaInitializer (package-private in the served Glide): sets a
// retriever's data source.
package app.video

import android.media.MediaMetadataRetriever

interface MediaInitializer {
    fun initialize(retriever: MediaMetadataRetriever, source: Any)
}
