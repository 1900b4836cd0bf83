package callbacks

/** Calls back to the [owner] that registered it; [kind] says which of the owner's roles. */
class OwnerCallback(@JvmField val owner: Any?, @JvmField val kind: Int)
