// Stands in for an unidentified image library's bitmap callback (not served).
package app.image

import android.graphics.Bitmap
import app.bitmap.BitmapSource

interface BitmapCallback {
    fun onBitmapReady(source: BitmapSource, bitmap: Bitmap)
}
