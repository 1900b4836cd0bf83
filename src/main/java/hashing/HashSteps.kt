package hashing

/** Hash-code steps of the data classes: add a field's hash, then multiply by 31. */
object HashSteps {
    @JvmStatic
    fun withString(h: Int, s: String): Int = (h + s.hashCode()) * 31
}
