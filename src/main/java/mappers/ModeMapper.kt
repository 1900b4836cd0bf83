package mappers

/** The location config mode's label in the permission events: 1 to the settings page, 3 asked on resume. */
object ModeMapper {
    fun toLabel(mode: Int): String = when (mode) {
        1 -> "settings"
        3 -> "resume"
        else -> "button"
    }
}
