/*
 * Holds an immutable download record with value equality over all seven fields. It is exposed as a
 * Record whose type is the shared DEFAULT instance and whose id is the width.
 */
package models

import records.Record

import types.RecordType

class DownloadRecord constructor (
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val count: Int?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?
) : Record() {
    companion object {
        @JvmField
        val DEFAULT = DownloadRecordType()

        // Copies the record; bit 0x20 keeps the current title, bit 0x40 the current subtitle
        @JvmStatic
        fun copy(record: DownloadRecord, title: String?, subtitle: String?, mask: Int): DownloadRecord {
            // Dimensions, times and count always come from record; only title and subtitle can
            // change. For example, mask 0x20 with title "A" and subtitle "B" keeps record.title
            // and sets the subtitle to "B". Mask 0 takes both arguments, and all other bits are
            // ignored.
            val width = record.width
            val height = record.height
            val startTime = record.startTime
            val endTime = record.endTime
            val count = record.count
            val newTitle = if ((mask and 0x20) != 0) record.title else title
            val newSubtitle = if ((mask and 0x40) != 0) record.subtitle else subtitle
            return DownloadRecord(width, height, startTime, endTime, count, newTitle, newSubtitle)
        }
    }

    override fun recordType(): RecordType = DEFAULT

    override fun id() = width.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadRecord) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (count != other.count) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    /**
     * Folds the fields in the same order that equals checks them, multiplying by 31 at each step.
     * A null count, title or subtitle adds 0, so records that are equal under equals get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        return result
    }
}
