// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource

class ToolItem(id: String, nameRes: Int, icon: ImageSource) : AbstractItem(id, null, nameRes, icon)
