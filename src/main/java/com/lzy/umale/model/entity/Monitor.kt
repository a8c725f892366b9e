/*
 * Holds one monitoring point's record and makes it Parcelable so it can be passed through an
 * Android Parcel. writeToParcel writes the fields in declaration order, and the Parcel constructor
 * reads them back in that same order. CREATOR rebuilds objects through that constructor. The write
 * and read sequences must stay in step, since the Parcel stores values by position and not by
 * name.
 */
package com.lzy.umale.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * isChecked is a mutable selection flag that is not part of the parcel format, so any copy rebuilt
 * from a Parcel starts with it false.
 */
data class Monitor(
    val address: String?=null,
    val code: String,
    val department: String ="",
    val departmentName: String ="",
    val districtId: Int = 0, //行政区
    val districtName: String ="",
    val gmtCreate: String ?= null,
    val gmtModified: String ?= null,
    val handler: Int =0,
    val handlerName: String ="",
    val id: Int =0,
    val important: Int =0, //是否重点区域
    val location: String ="",
    val modifyBy: String ?=null,
    val name: String,
    val online: Int =0, //是否直播
    val regionCode: String ="",
    val regionName: String ="",
    val remark: String ?=null,
    val tags: String ?=null,
    val type: String ="",
    val typeName: String ="",
    var isChecked:Boolean = false
): Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, with each readInt at a writeInt
     * position. A null string, such as a null address, gmtCreate or remark, comes back as an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readInt(),
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readInt(),
        parcel.readString() ?:"",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readInt(),
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        false
    ) {
    }

    /**
     * Writes 22 values: 17 strings and 5 ints. A new field needs a matching read at the same
     * position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(code)
        parcel.writeString(department)
        parcel.writeString(departmentName)
        parcel.writeInt(districtId)
        parcel.writeString(districtName)
        parcel.writeString(gmtCreate)
        parcel.writeString(gmtModified)
        parcel.writeInt(handler)
        parcel.writeString(handlerName)
        parcel.writeInt(id)
        parcel.writeInt(important)
        parcel.writeString(location)
        parcel.writeString(modifyBy)
        parcel.writeString(name)
        parcel.writeInt(online)
        parcel.writeString(regionCode)
        parcel.writeString(regionName)
        parcel.writeString(remark)
        parcel.writeString(tags)
        parcel.writeString(type)
        parcel.writeString(typeName)
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR lets Android's Parcelable machinery find this factory when it rebuilds
     * Monitor objects.
     */
    companion object CREATOR : Parcelable.Creator<Monitor> {
        override fun createFromParcel(parcel: Parcel): Monitor {
            return Monitor(parcel)
        }

        override fun newArray(size: Int): Array<Monitor?> {
            return arrayOfNulls(size)
        }
    }
}
