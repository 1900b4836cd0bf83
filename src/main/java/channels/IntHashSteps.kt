/*
 * Returns (h + v) * 31 with Int overflow wrapping; h=1, v=2 gives 93.
 */
package channels

object IntHashSteps {
    @JvmStatic
    fun withInt(v: Int, h: Int): Int = (h + v) * 31
}
