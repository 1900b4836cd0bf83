package images

import android.content.Context

/** Loads the artwork the player shows. */
class ImageLoader(val context: Context, val kind: Int)
