// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.frame

import ly.img.android.pesdk.backend.decoder.ImageSource

/** One frame side: optional start and end corner images around a [mid] image laid out by [midMode]. */
class FrameImageGroup(val start: ImageSource?, val mid: ImageSource, val midMode: FrameTileMode, val end: ImageSource?) {
    constructor(mid: ImageSource, midMode: FrameTileMode) : this(null, mid, midMode, null)
}
