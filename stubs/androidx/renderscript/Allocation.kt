// Stand-in for androidx.renderscript (not served by the registry): only the members this app calls.
package androidx.renderscript

import android.graphics.Bitmap

/** A copy of a bitmap's ARGB pixels that scripts read from and write to. */
class Allocation private constructor(val width: Int, val height: Int) {
    internal val pixels = IntArray(width * height)

    /** Writes the allocation's pixels into [bitmap], which must be mutable and the same size. */
    fun copyTo(bitmap: Bitmap) {
        require(bitmap.width == width && bitmap.height == height) {
            "Bitmap is ${bitmap.width}x${bitmap.height}, allocation is ${width}x$height"
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /** Nothing native is held here. */
    fun destroy() {}

    companion object {
        @JvmStatic
        fun createFromBitmap(rs: RenderScript, bitmap: Bitmap): Allocation =
            Allocation(bitmap.width, bitmap.height).also {
                bitmap.getPixels(it.pixels, 0, it.width, 0, 0, it.width, it.height)
            }
    }
}
