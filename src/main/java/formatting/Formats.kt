package formatting

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Formats {
    /** A time in milliseconds as a date and time text. */
    @JvmStatic
    fun format(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
}
