/*
 * Carries a context and an integer mode, both exposed as Java fields.
 */
package extract

import android.content.Context

class Extractor(@JvmField val context: Context, @JvmField val mode: Int)
