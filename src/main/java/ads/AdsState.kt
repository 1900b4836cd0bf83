package ads

/**
 * The state of an ad format that the ads layer reports to the host.
 */
class AdsState
