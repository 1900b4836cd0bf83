// Stands in for an unidentified library's resettable part (not served).
package app.reset

interface Resettable {
    fun reset()
}
