// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.decoder

/** An image given by drawable resource id. */
class ImageSource private constructor(val resourceId: Int) {
    companion object {
        @JvmStatic
        fun create(resourceId: Int): ImageSource = ImageSource(resourceId)
    }
}
