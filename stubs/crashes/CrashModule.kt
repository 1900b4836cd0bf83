// Stands in for the network-measurement SDK's crash module and its suppression policy (not served by any registry).
package crashes

class CrashModule(val suppressionPolicy: SuppressionPolicy)

fun interface SuppressionPolicy {
    fun shouldSuppress(throwable: Throwable): Boolean
}
