package strings

/**
 * The hidden strings, looked up by name. They are not decoded in this build, so every lookup fails.
 */
object Keys {
    fun lookup(name: String): String = throw UnsupportedOperationException("hidden string $name")

    fun get(name: String): String = lookup(name)
}
