package config

/**
 * The ad unit that an ad loader asks for.
 */
class AdConfig(val adUnitId: String)
