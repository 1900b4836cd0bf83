// Stands in for an unidentified bundled library's entry reference (nothing served holds it).
package entries

class EntryRef(val owner: Map<*, *>, val key: Any?)
