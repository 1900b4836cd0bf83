package equalizer

import android.content.Context
import android.media.audiofx.Equalizer
import buffers.SizedBuffer

/**
 * The equalizer on the output mix. A preset below 0 means none: the bands are left flat.
 */
class EqualizerController(context: Context, private val presets: SizedBuffer<Short>) {
    private var equalizer: Equalizer? = null

    fun enable() {
        val eq = equalizer ?: Equalizer(0, 0).also { equalizer = it }
        eq.enabled = true
    }

    fun applyPreset(preset: Short) {
        presets.add(preset)
        val eq = equalizer ?: return
        if (preset >= 0) {
            eq.usePreset(preset)
        } else {
            for (band in 0 until eq.numberOfBands) eq.setBandLevel(band.toShort(), 0)
        }
    }

    /** The preset applied last, or null. */
    fun currentPreset(): Short? = presets.last()

    fun release() {
        equalizer?.release()
        equalizer = null
    }
}
