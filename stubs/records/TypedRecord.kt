// Stands in for the network-measurement SDK's typed-record interface (not served by any registry).
package records

interface TypedRecord {
    fun type(): Enum<*>
}
