// Stands in for an unidentified library's state source (not served).
package app.state

interface StateSource {
    fun getCurrentState(): Int
}
