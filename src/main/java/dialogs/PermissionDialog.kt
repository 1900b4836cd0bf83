package dialogs

import android.app.Dialog

/** A dialog about the location permission; closed with its reason (3: the permission is held). */
class PermissionDialog(private val dialog: Dialog) {
    var closeReason = 0

    fun close(reason: Int) {
        closeReason = reason
        dialog.dismiss()
    }
}
