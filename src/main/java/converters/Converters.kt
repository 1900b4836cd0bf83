package converters

/** The network a connection goes over. */
enum class ConnectionType { WIFI, CELLULAR, OTHER }

object Converters {
    /** The type stored as its ordinal + 1; 0 or an unknown number is no type. */
    @JvmStatic
    fun toConnectionType(connection: Int): ConnectionType? = ConnectionType.entries.getOrNull(connection - 1)
}
