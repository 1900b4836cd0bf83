package process
// TEMPORARY local shim, not to be committed
import android.app.Application
import android.content.Context
object ProcessUtils { @JvmStatic fun isMainProcess(c: Context) = c.packageName == Application.getProcessName() }
