package app.media2

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import kotlinx.coroutines.channels.ProducerScope

/** Sends each cell-info change into the flow's channel (before API 31). */
@Suppress("DEPRECATION")
class PhoneStateCallback(private val scope: ProducerScope<Collection<*>>) : PhoneStateListener() {
    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
        ItemListConsumer(scope).invoke(cellInfo)
    }
}
