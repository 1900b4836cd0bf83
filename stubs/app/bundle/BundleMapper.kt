// Stands in for Media3's cue-to-bundle function (Media3 is not served; ExoPlayer 2's Cue does the
// work): kind 1 turns a cue into its bundle.
package app.bundle

import com.google.android.exoplayer2.text.Cue
import com.google.common.base.Function

class BundleMapper(@JvmField val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = (input as Cue).toBundle()
}
