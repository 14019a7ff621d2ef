package com.pellavex.dralafen.network

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class Report(
    val dataTimestamp: String?,
    val version: String?,
    val key: String?,
    val reportTimestamp: String?,
    val reportNo: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(dataTimestamp)
        writeString(version)
        writeString(key)
        writeString(reportTimestamp)
        writeString(reportNo)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Report> = object : Parcelable.Creator<Report> {
            override fun createFromParcel(source: Parcel): Report = Report(source)
            override fun newArray(size: Int): Array<Report?> = arrayOfNulls(size)
        }
    }
}
