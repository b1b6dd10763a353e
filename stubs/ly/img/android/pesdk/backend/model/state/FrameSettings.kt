// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.manager.Settings

class FrameSettings : Settings() {
    /** The chosen frame; the stand-in editor offers no frame tool, so it stays the none frame. */
    var frameConfig: FrameAsset = FrameAsset.NONE_FRAME
        private set

    fun hasChanges(): Boolean = frameConfig.id != FrameAsset.NONE_FRAME.id
}
