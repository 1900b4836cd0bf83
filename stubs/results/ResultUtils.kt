// Stands in for an unidentified bundled library's entry lookup (nothing served holds it).
package results

object ResultUtils {
    @JvmStatic
    fun resolve(owner: Map<*, *>, key: Any?): Any? = owner[key]
}
