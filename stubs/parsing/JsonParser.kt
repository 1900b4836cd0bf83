// Stands in for the network-measurement SDK's JSON reader of entries (not served by any registry).
package parsing

import model.Entry
import org.json.JSONTokener

object JsonParser {
    /** Reads an entry's result as JSON text: an object, array or plain value. */
    @JvmStatic
    fun parse(entry: Entry): Any? = entry.result()?.let { JSONTokener(it.toString()).nextValue() }
}
