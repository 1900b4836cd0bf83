// Stands in for the network-measurement SDK's result entry (not served by any registry).
package model

/** One stored result: the value it holds. */
interface Entry {
    fun result(): Any?
}
