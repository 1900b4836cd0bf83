package entities

import kinds.EntityKind
import sources.Source
import sources.SourceKind

/** A stored item: its id, title, times, where it came from and its kinds. */
abstract class Entity {
    abstract val id: Long
    abstract val title: String
    abstract val createdAt: Long
    abstract val updatedAt: Long
    abstract val source: Source
    abstract val entityKind: EntityKind
    abstract val sourceKind: SourceKind
}
