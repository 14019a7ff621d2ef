/*
 * Carries a device's pid, name and mac address as a Parcelable, so it can travel in intents and
 * bundles. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order.
 */
package com.pellavex.dralafen.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class DeviceEntity(val pid: String, val name: String, val mac: String) :
    Parcelable {
    /**
     * Reads pid, name and mac in the same order writeToParcel writes them. A null string in the
     * parcel throws NullPointerException.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pid)
        writeString(name)
        writeString(mac)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceEntity> = object : Parcelable.Creator<DeviceEntity> {
            override fun createFromParcel(source: Parcel): DeviceEntity = DeviceEntity(source)
            override fun newArray(size: Int): Array<DeviceEntity?> = arrayOfNulls(size)
        }
    }

}
