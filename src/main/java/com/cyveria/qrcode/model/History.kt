/*
 * Holds one scan or generated-code history record as plain mutable fields. Android can pass it
 * between components as a Parcelable: writeToParcel flattens the fields, and CREATOR rebuilds them
 * through the Parcel constructor.
 */
package com.cyveria.qrcode.model

import android.os.Parcel
import android.os.Parcelable

public class History() : Parcelable {
    var id: Long = 0
    var rawText: String? = null
    var resultType: Int = 0
    var resultSecondType: Int = 0
    var format: String? = null
    var name: String? = null
    var display: String? = null
    var details: String? = null
    /**
     * Starts at -1 while the other numbers start at 0, so a record whose type was never set is
     * distinct from type 0.
     */
    var historyType: Int = -1
    var favType: Int = 0
    var time: Long = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field that is added, removed
     * or moved must change in both places the same way, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        rawText = parcel.readString()
        resultType = parcel.readInt()
        resultSecondType = parcel.readInt()
        format = parcel.readString()
        name = parcel.readString()
        display = parcel.readString()
        details = parcel.readString()
        historyType = parcel.readInt()
        favType = parcel.readInt()
        time = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(rawText)
        parcel.writeInt(resultType)
        parcel.writeInt(resultSecondType)
        parcel.writeString(format)
        parcel.writeString(name)
        parcel.writeString(display)
        parcel.writeString(details)
        parcel.writeInt(historyType)
        parcel.writeInt(favType)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<History> = object : Parcelable.Creator<History> {
            override fun createFromParcel(parcel: Parcel): History {
                return History(parcel)
            }

            override fun newArray(size: Int): Array<History?> {
                return arrayOfNulls(size)
            }
        }
    }

}
