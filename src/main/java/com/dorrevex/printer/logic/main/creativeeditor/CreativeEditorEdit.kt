/*
 * Lists the creative editor's edit kinds and parcels each one as its constant name.
 */
package com.dorrevex.printer.logic.main.creativeeditor

import android.os.Parcel
import android.os.Parcelable

enum class CreativeEditorEdit : Parcelable {
    TRANSFORM,
    FILTER,
    ADJUST,
    STICKER,
    TEXT,
    BLUR,
    SHAPE,
    DRAWING;

    companion object CREATOR : Parcelable.Creator<CreativeEditorEdit> {
        /**
         * Throws on a null or unknown name, so renaming a constant breaks parcels written earlier.
         */
        override fun createFromParcel(parcel: Parcel) = CreativeEditorEdit.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CreativeEditorEdit>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(this.name)
}
