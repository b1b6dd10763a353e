// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.manager.Settings

class TransformSettings : Settings() {
    private var forcedCropIds: List<String> = emptyList()

    /** The current crop ratio; the stand-in editor never crops, so it stays free crop. */
    var aspectConfig: CropAspectAsset = CropAspectAsset.FREE_CROP
        private set

    /** Ratio ids the image must be cropped to (the stand-in editor records them but does not crop). */
    fun setForceCrop(vararg aspectIds: String) {
        forcedCropIds = aspectIds.toList()
    }

    fun hasChanges(): Boolean = aspectConfig.id != CropAspectAsset.FREE_CROP.id
}
