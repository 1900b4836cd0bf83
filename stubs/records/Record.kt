// Stands in for the network-measurement SDK's record base class (not served by any registry).
package records

import types.RecordType

abstract class Record {
    abstract fun recordType(): RecordType

    abstract fun id(): Long

    /** One line naming the record: its type and id. */
    fun text(): String = recordType().javaClass.simpleName + " " + id()
}
