// Stands in for the network-measurement SDK's two-way serializer (not served by any registry).
package sdk

interface Mapper {
    fun serialize(o: Any?): Any?

    fun deserialize(o: Any?): Any?
}
