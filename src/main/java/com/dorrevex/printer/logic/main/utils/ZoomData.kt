/*
 * Holds a zoom state: the current, minimum and maximum factors, a centre point, a visible rect and
 * an optional starting zoom. The centre defaults to the middle of the unit square and the rect to
 * the whole of it. It is Parcelable: writeToParcel writes nine floats and then a presence flag,
 * and CREATOR must read them back in that same order.
 */
package com.dorrevex.printer.logic.main.utils

import android.os.Parcel
import android.os.Parcelable

data class ZoomData(
    val zoom: Float,
    val minZoom: Float,
    val maxZoom: Float,
    val zoomPoint: DomainPointF = DomainPointF(0.5f, 0.5f),
    val rect: DomainRectF = DomainRectF(0f, 0f, 1f, 1f),
    val initialZoom: Float? = null
) : Parcelable {

    /**
     * No file descriptors are written, so there are no content flags.
     */
    override fun describeContents() = 0

    /**
     * Field order here must match CREATOR; initialZoom is preceded by a 1/0 presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(zoom)
        parcel.writeFloat(minZoom)
        parcel.writeFloat(maxZoom)
        parcel.writeFloat(zoomPoint.x)
        parcel.writeFloat(zoomPoint.y)
        parcel.writeFloat(rect.left)
        parcel.writeFloat(rect.top)
        parcel.writeFloat(rect.right)
        parcel.writeFloat(rect.bottom)
        // A null initialZoom writes only the 0 flag and no float.
        initialZoom?.also {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZoomData> {
            // Named arguments are evaluated top to bottom, so the reads follow the write order.
            override fun createFromParcel(parcel: Parcel) = ZoomData(
                zoom = parcel.readFloat(),
                minZoom = parcel.readFloat(),
                maxZoom = parcel.readFloat(),
                zoomPoint = DomainPointF(parcel.readFloat(), parcel.readFloat()),
                rect = DomainRectF(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat()),
                initialZoom = if (parcel.readInt() == 0) null else parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<ZoomData?>(size)
        }
    }
}
