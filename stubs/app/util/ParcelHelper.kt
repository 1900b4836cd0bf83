// Stands in for the network-measurement SDK's parcel outlines (not served).
package app.util

import android.os.Parcel
import android.os.Parcelable

object ParcelHelper {
    fun readList(parcel: Parcel, list: MutableList<Any?>, loader: ClassLoader?) = parcel.readList(list, loader)

    fun <T : Any> readTypedParcelable(parcel: Parcel, loader: ClassLoader?, type: Class<T>): T? = parcel.readParcelable(loader, type)

    fun readParcelable(parcel: Parcel, loader: ClassLoader?): Parcelable? = parcel.readParcelable(loader)
}
