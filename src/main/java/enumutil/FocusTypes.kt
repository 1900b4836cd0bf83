package enumutil

import android.media.AudioManager
import ordinals.EnumOrdinals

/** The audio-focus loss values: 1 loss, 2 transient loss, 3 transient loss that may duck. */
object FocusTypes {
    private val names = arrayOf("LOSS", "LOSS_TRANSIENT", "LOSS_TRANSIENT_CAN_DUCK")

    @JvmStatic
    fun classify(type: Int): Int = EnumOrdinals.ordinal(type)

    @JvmStatic
    fun name(type: Int): String = names[EnumOrdinals.ordinal(type)]

    /** The loss value for an AudioManager focus change, or 0 when it is no loss. */
    @JvmStatic
    fun fromFocusChange(change: Int): Int = when (change) {
        AudioManager.AUDIOFOCUS_LOSS -> 1
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> 2
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> 3
        else -> 0
    }
}
