/*
 * Carries a canvas width and height as floats so Android can pass them between components in a
 * Parcel.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import android.os.Parcel
import android.os.Parcelable

data class CanvasSize(val width: Float, val height: Float) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(width)
        dest.writeFloat(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CanvasSize> {
        override fun createFromParcel(parcel: Parcel): CanvasSize {
            // Reads must follow the write order in writeToParcel, width then height, or the two
            // values swap.
            return CanvasSize(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<CanvasSize?> {
            return arrayOfNulls(size)
        }
    }
}
