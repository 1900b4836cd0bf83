// Stands in for the network-measurement SDK's exception filter (not served by any registry).
package threading

fun interface ExceptionFilter {
    fun shouldSuppressException(throwable: Throwable): Boolean
}
