package strategies

/** How the updater works against its back end; the updater registers one in [registry.Registry]. */
interface Strategy
