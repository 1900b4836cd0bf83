package kinds

/** The kind of a stored item. */
interface EntityKind
