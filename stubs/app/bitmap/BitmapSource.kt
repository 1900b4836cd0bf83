// Stands in for an unidentified image library's bitmap source (not served).
package app.bitmap

interface BitmapSource
