package backend

/** A media back end the updater can work against; [id] is the number the configuration names it by. */
interface BackendType {
    fun id(): Int
}

/** The back ends the updater knows, named in the configuration by their ordinal + 1. */
enum class BackendTypes : BackendType {
    PRIMARY, SECONDARY, TERTIARY, CONFIGURED;

    override fun id(): Int = ordinal + 1
}
