// Stands in for the network-measurement SDK's cell-info callback (API 31 and up; not served by any registry).
package cellinfo

import android.telephony.CellInfo
import android.telephony.TelephonyCallback

class CellInfoCallback(private val onCells: (List<*>?) -> Unit) : TelephonyCallback(), TelephonyCallback.CellInfoListener {
    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>) {
        onCells(cellInfo)
    }
}
