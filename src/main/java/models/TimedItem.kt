/*
 * Holds a timed record with value equality over its six fields. It is reported as a Record whose
 * type is the shared DEFAULT and whose id is timestampMillis.
 */
package models

import records.Record

import types.RecordType

import java.util.ArrayList

class TimedItem constructor(
    @JvmField val timestampMillis: Long,
    @JvmField val sequence: Int,
    items: ArrayList<*>,
    @JvmField val durationMs: Long,
    @JvmField val endTimeMs: Long,
    @JvmField val label: String
) : Record() {
    @JvmField
    val items: List<*> = items

    companion object {
        @JvmField
        val DEFAULT = TimedItemType()
    }

    override fun recordType(): RecordType = DEFAULT

    override fun id() = timestampMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedItem) return false

        if (timestampMillis != other.timestampMillis) return false
        if (sequence != other.sequence) return false
        // List equality compares elements in order, so two items lists with the same contents
        // match even when they are different objects.
        if (items != other.items) return false
        if (durationMs != other.durationMs) return false
        if (endTimeMs != other.endTimeMs) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestampMillis.hashCode()
        result = 31 * result + sequence
        result = 31 * result + items.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + endTimeMs.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }
}
