package buffers

/** The newest [capacity] values added; with [blocking] a full buffer refuses new ones instead. */
class SizedBuffer<T>(private val capacity: Int, private val blocking: Boolean) {
    private val values = ArrayDeque<T>()

    @Synchronized
    fun add(value: T): Boolean {
        if (values.size == capacity) {
            if (blocking) return false
            values.removeFirst()
        }
        values.addLast(value)
        return true
    }

    @Synchronized
    fun last(): T? = values.lastOrNull()

    @Synchronized
    fun toList(): List<T> = values.toList()
}
