package components

import strategies.Strategy

/** The updater's strategy for the secondary back end. */
class CompactStrategy(@JvmField val kind: Int) : Strategy

/** The updater's strategy for the tertiary back end. */
class ExtendedStrategy(@JvmField val kind: Int) : Strategy
