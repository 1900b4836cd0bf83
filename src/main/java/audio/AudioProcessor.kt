package audio

import android.content.Context
import android.media.audiofx.LoudnessEnhancer

/** The loudness effect on the output mix, made when first used. */
class AudioProcessor(context: Context) {
    private var enhancer: LoudnessEnhancer? = null

    fun release() {
        enhancer?.release()
        enhancer = null
    }
}
