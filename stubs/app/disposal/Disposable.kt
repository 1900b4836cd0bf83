// Stands in for an unidentified library's disposable handle (not served): the merged
// app.core.AppInitializer implements it.
package app.disposal

interface Disposable {
    fun dispose()
}
