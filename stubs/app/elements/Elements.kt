// Stands in for an unidentified library's refreshable element and its element spec (not served):
// the merged app.core.AppInitializer refreshes nothing and builds SpecElements.
package app.elements

import app.composition.Element

interface Refreshable {
    fun refresh()
}

class Spec {
    companion object {
        @JvmField
        val DEFAULT = Spec()
    }
}

class SpecOptions

class SpecElement(@JvmField val spec: Spec, @JvmField val options: SpecOptions?) : Element
