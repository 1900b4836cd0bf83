package sources

/** The kind of source a stored item came from. */
interface SourceKind
