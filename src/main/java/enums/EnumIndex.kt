package enums

/** R8's stored enum (ordinal + 1) back to its ordinal. */
object EnumIndex {
    fun ordinal(value: Int): Int = value - 1
}
