/*
 * The LinkedBlockingQueue is unbounded: offers never block, and take waits for an item.
 */
package pipeline

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class Item(@JvmField val value: Any?)

/** A producer-consumer queue of items. */
class Pipe {
    @JvmField
    val queue: BlockingQueue<Item> = LinkedBlockingQueue()
}
