// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.config

import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset

/** A frame drawn from [patch] images at [relativeScale] of the image size; NONE_FRAME draws nothing. */
class FrameAsset(id: String, val patch: CustomPatchFrameAsset?, val relativeScale: Float) : AbstractAsset(id) {
    companion object {
        @JvmField
        val NONE_FRAME = FrameAsset("imgly_frame_none", null, 0f)
    }
}
