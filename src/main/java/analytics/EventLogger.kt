package analytics

/** The player's analytics log. */
class EventLogger
