package defaults

import strategies.Strategy

/** The updater's strategy for the primary back end. */
class DefaultStrategy(@JvmField val kind: Int) : Strategy
