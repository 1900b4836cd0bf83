package catalog

/** What the source loader answered: a [state.Loaded] list, or anything else it got. */
class Response(@JvmField val value: Any?)
