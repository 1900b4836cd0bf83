/*
 * One step of a rolling hash: it adds the Long's hash to h, then multiplies the sum by 31.
 */
package mixing

object LongHashSteps {
    @JvmStatic
    fun withLong(h: Int, v: Long): Int = (h + v.hashCode()) * 31
}
