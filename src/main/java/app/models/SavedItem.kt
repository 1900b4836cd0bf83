/*
 * Holds one saved item as an entity with a source, and the secondary constructor fills in defaults
 * for new items. The companion object serves as both its entity kind and its source kind, so every
 * item returns the same descriptor. Equality and hashing cover all seven properties.
 */
package app.models

import entities.Entity
import formatting.Formats
import hashing.HashSteps
import kinds.EntityKind
import mixing.LongHashSteps
import sources.Source
import sources.SourceKind

class SavedItem(
    override val id: Long,
    override val title: String,
    override val createdAt: Long,
    override val updatedAt: Long,
    val url: String,
    val favorite: Boolean,
    override val source: Source,
) : Entity() {

    /**
     * Creates an item with id 0 that is not a favorite; [url] is derived from [updatedAt].
     */
    constructor(title: String, createdAt: Long, updatedAt: Long, source: Source) : this(
        id = 0,
        title = title,
        createdAt = createdAt,
        updatedAt = updatedAt,
        url = Formats.format(updatedAt),
        favorite = false,
        source = source,
    )

    override val entityKind: EntityKind
        get() = Descriptor

    override val sourceKind: SourceKind
        get() = Descriptor

    /**
     * Compares [SavedItem] with other objects for equality, including [SavedItem.id].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedItem) return false
        // Because id counts, an unsaved item built with id 0 and its stored copy with an assigned
        // id are unequal even when every other field matches.
        if (id != other.id) return false
        if (title != other.title) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (url != other.url) return false
        if (favorite != other.favorite) return false
        if (source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        val h = HashSteps.withString(
            LongHashSteps.withLong(
                LongHashSteps.withLong(HashSteps.withString(id.hashCode() * 31, title), createdAt),
                updatedAt,
            ),
            url,
        )
        // favorite adds 1 or 0 before the last multiply by 31, and the source hash is added
        // unmultiplied; for example h of 10 with favorite true gives the source hash plus 341.
        return source.hashCode() + (h + (if (favorite) 1 else 0)) * 31
    }

    public companion object Descriptor : EntityKind, SourceKind
}
