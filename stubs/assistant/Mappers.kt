// Stands in for the network-measurement SDK's mapper interfaces (not served by any registry).
package assistant

/** Maps an SDK object to its stored form and back. */
interface TwoWayMapper {
    fun mapFrom(o: Any): Any

    fun mapTo(o: Any): Any
}

/** Maps an SDK object to its stored form. */
interface OneWayMapper {
    fun mapTo(o: Any): Any
}
