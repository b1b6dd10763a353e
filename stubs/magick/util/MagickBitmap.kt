// Stand-in for the ImageMagick Android port (not served by the registry): only the members this app calls.
package magick.util

import android.graphics.Bitmap
import magick.MagickException
import magick.MagickImage

/** Converts between Android bitmaps and MagickImage pixels. */
object MagickBitmap {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): MagickImage {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MagickImage(bitmap.width, bitmap.height, pixels)
    }

    /** Returns a new mutable ARGB_8888 bitmap holding the image's pixels. */
    @JvmStatic
    fun ToBitmap(image: MagickImage): Bitmap {
        if (image.width == 0 || image.height == 0) throw MagickException("Image has no pixels")
        return Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(image.pixels, 0, image.width, 0, 0, image.width, image.height)
        }
    }
}
