package config

/** What the player reads of the app: the user's settings and the suggestions notifier. */
class PlayerConfig {
    var settings: Any? = null
    var suggestionsNotifier: Any? = null
}
