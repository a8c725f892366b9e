/*
 * Holds app update details that Gson reads from JSON keys such as android_url and android_version,
 * and makes them Parcelable so they can be passed between Android components. The Parcel
 * constructor and writeToParcel move the same four strings in the same order, and CREATOR calls
 * that constructor to rebuild instances.
 */
package com.lzy.umale.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateEntity(
    @SerializedName("android_url")
    val androidUrl: String,
    @SerializedName("android_version")
    val androidVersion: String,
    @SerializedName("android_version_name")
    val androidVersionName: String,
    @SerializedName("desc")
    val desc: String
): Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a null string read back
     * becomes "" so the non-null properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    /**
     * The write order must match the Parcel constructor, or values come back in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(androidUrl)
        parcel.writeString(androidVersion)
        parcel.writeString(androidVersionName)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<UpdateEntity> {
        override fun createFromParcel(parcel: Parcel): UpdateEntity {
            return UpdateEntity(parcel)
        }

        override fun newArray(size: Int): Array<UpdateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
