// Stands in for a holder of string pieces that nothing in the app reaches; the app hides its
// values, so they are left empty here.
package app.config

object RadioConfig {
    const val defaultTag = ""
    const val primaryTag = ""
    const val secondaryTag = ""
    const val hostSuffix = ""
    const val pathPrefix = ""
    const val baseTag = ""
    const val separatorSuffix = ""
    const val headerPrefix = ""
    const val flagPrefix = ""
    const val argSuffix = ""
    const val separator = ""
    const val optionPrefix = ""
    const val tagSuffix = ""
    const val queryTag = ""
}
