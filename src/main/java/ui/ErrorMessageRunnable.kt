package ui

import android.content.Context
import android.widget.Toast

/** Shows a message, by kind (0: a short toast). */
class ErrorMessageRunnable(private val context: Context, private val message: String, private val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
