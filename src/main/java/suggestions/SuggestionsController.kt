package suggestions

/** Suggests stations through the auxiliary service and the suggestions notifier. */
class SuggestionsController(val service: Any, val notifier: Any?)
