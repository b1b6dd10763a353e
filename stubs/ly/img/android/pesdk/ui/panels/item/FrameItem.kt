// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource

class FrameItem : AbstractItem {
    constructor(id: String, name: String, icon: ImageSource) : super(id, name, 0, icon)
    constructor(id: String, nameRes: Int, icon: ImageSource) : super(id, null, nameRes, icon)
}
