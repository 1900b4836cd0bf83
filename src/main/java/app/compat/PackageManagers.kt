package app.compat

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageManagers {
    /** The package's info, asked in the form the running API takes. */
    @JvmStatic
    fun getPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo? =
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the int flags are widened to a long and wrapped in PackageInfoFlags.
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            // Older APIs take the plain int flags.
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
}
