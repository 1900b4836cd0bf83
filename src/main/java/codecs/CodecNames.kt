package codecs

/** A shared string outline: appends a number and a text to a builder. */
object CodecNames {
    @JvmStatic
    fun concat(builder: StringBuilder, value: Long, text: String): String = builder.append(value).append(text).toString()
}
