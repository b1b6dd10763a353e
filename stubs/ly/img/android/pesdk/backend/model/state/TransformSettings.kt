// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.manager.Settings

class TransformSettings : Settings() {
    /** Ratio ids the image must be cropped to; the editor crops to the one nearest the image's own ratio. */
    internal var forcedCropIds: List<String> = emptyList()
        private set

    /** The current crop ratio: free crop until the editor crops. */
    var aspectConfig: CropAspectAsset = CropAspectAsset.FREE_CROP
        internal set

    fun setForceCrop(vararg aspectIds: String) {
        forcedCropIds = aspectIds.toList()
    }

    fun hasChanges(): Boolean = aspectConfig.id != CropAspectAsset.FREE_CROP.id
}
