/*
 * Holds one dashboard tile's name, item_url, icon resource and colour, and makes it Parcelable so
 * it can travel in a Bundle or Intent. Each nullable Int is written as a presence flag followed by
 * its value. The Parcel constructor reads the fields back in that same order.
 */
package com.obrilin.recyling.ui.home.models

import android.os.Parcel
import android.os.Parcelable

data class DashboardItem(
    val name: String?,
    var item_url: String?,
    val icons: Int?,
    val color: Int?
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. A 0 flag means null and no value
     * follows it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * For example, icons = 5 and color = null write both strings, then 1, 5, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(item_url)
        icons?.let {
            parcel.writeInt(1)
            parcel.writeInt(icons)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        color?.let {
            parcel.writeInt(1)
            parcel.writeInt(color)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DashboardItem> {
        override fun createFromParcel(parcel: Parcel): DashboardItem {
            return DashboardItem(parcel)
        }

        override fun newArray(size: Int): Array<DashboardItem?> {
            return arrayOfNulls(size)
        }
    }

}
