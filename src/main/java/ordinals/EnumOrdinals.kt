package ordinals

/** The ordinal of an enum value stored as ordinal + 1 (0 stands for null). */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }
}
