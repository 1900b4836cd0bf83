// Stands in for an unidentified library's element factory (not served).
package app.composition

import app.elements.Spec
import app.elements.SpecOptions

interface Element

interface ElementFactory {
    fun createDefault(): Element
    fun create(spec: Spec, options: SpecOptions?): Element
}
