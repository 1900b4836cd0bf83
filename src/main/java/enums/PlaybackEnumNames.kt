package enums

import ordinals.EnumOrdinals

/** Names of the player's state (1 to 6) and error (1 to 5) values. */
object PlaybackEnumNames {
    private val states = arrayOf("NONE", "ERROR", "BUFFERING", "PLAYING", "PAUSED", "STOPPED")
    private val errors = arrayOf("NONE", "PREPARE_FAILED", "PLAY_FAILED", "STREAM_FAILED", "UNSUPPORTED")

    @JvmStatic
    fun stateName(state: Int): String = states[EnumOrdinals.ordinal(state)]

    @JvmStatic
    fun errorName(error: Int): String = errors[EnumOrdinals.ordinal(error)]
}
