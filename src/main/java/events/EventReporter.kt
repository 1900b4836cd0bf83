package events

import analytics.EventLogger

/** Reports the player's events to the analytics log. */
class EventReporter(val logger: EventLogger)
