package metadata

/** Metadata kept beside search criteria, not serialized with them. */
class MetadataCache
