// Stands in for the network-measurement SDK's value check (not served by any registry).
package checks

interface Check {
    fun accepts(value: String?): Boolean
}
