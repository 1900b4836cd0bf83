/*
 * Robolectric tests check copying, equality and hashing of record models. Each test builds values
 * with equal and differing fields, then compares equals and hashCode across them.
 * DownloadRecord.copy takes replacement values and a bit mask that chooses which original fields
 * to keep.
 */
package models

import app.media2.SearchCriteria
import app.models.SavedItem
import app.cell.CellIdentityMapper
import metadata.MetadataCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sources.Source

@RunWith(RobolectricTestRunner::class)
class RecordModelsTest {
    @Test
    fun downloadRecordCopyKeepsMaskedFields() {
        val record = DownloadRecord(3, 4, 10L, 20L, null, "A", "B")
        // Mask bit 0x20 keeps the sixth field ("A") and takes "Y" for the last; 0x40 keeps the
        // last ("B") and takes "X".
        assertEquals(DownloadRecord(3, 4, 10L, 20L, null, "A", "Y"), DownloadRecord.copy(record, "X", "Y", 0x20))
        assertEquals(DownloadRecord(3, 4, 10L, 20L, null, "X", "B"), DownloadRecord.copy(record, "X", "Y", 0x40))
        // A mask of 0 replaces both fields, here with nulls.
        assertEquals(DownloadRecord(3, 4, 10L, 20L, null, null, null), DownloadRecord.copy(record, null, null, 0))
        // 0x60 keeps both fields, so the copy equals the original and hashes the same.
        val same = DownloadRecord.copy(record, "X", "Y", 0x60)
        assertEquals(record, same)
        assertEquals(record.hashCode(), same.hashCode())
        assertEquals(3L, record.id())
        // The identity name joins a fixed prefix with the record's first number, 3.
        assertEquals("DownloadRecordType 3", CellIdentityMapper.identityName.invoke(record))
    }

    @Test
    fun timedItemComparesItemsInOrder() {
        val item = TimedItem(5L, 1, arrayListOf("a", "b"), 100L, 105L, "x")
        assertEquals(item, TimedItem(5L, 1, arrayListOf("a", "b"), 100L, 105L, "x"))
        assertEquals(item.hashCode(), TimedItem(5L, 1, arrayListOf("a", "b"), 100L, 105L, "x").hashCode())
        // List order counts: ["a","b"] and ["b","a"] make unequal items.
        assertNotEquals(item, TimedItem(5L, 1, arrayListOf("b", "a"), 100L, 105L, "x"))
        assertSame(TimedItem.DEFAULT, item.recordType())
    }

    @Test
    fun savedItemAndSearchCriteriaHashLikeTheirEquals() {
        val source = object : Source {}
        val saved = SavedItem("News", 1L, 2L, source)
        // The short constructor gives id 0, a false flag and the url it derives.
        assertEquals(SavedItem(0, "News", 1L, 2L, saved.url, false, source), saved)
        assertEquals(SavedItem("News", 1L, 2L, source).hashCode(), saved.hashCode())
        // For these inputs, changing the flag alone changes the hash.
        assertNotEquals(saved.hashCode(), SavedItem(0, "News", 1L, 2L, saved.url, true, source).hashCode())
        assertSame(saved.entityKind, saved.sourceKind)

        val cache = MetadataCache()
        // All criteria share one cache, so only the title differs between compared values.
        fun criteria(title: String?) = SearchCriteria(listOf("pop"), title, "s", null, "l", "a", 2, "c", "d", listOf("k"), "eu", cache)
        assertEquals(criteria("t"), criteria("t"))
        assertEquals(criteria(null).hashCode(), criteria(null).hashCode())
        assertNotEquals(criteria("t"), criteria("u"))
    }
}
