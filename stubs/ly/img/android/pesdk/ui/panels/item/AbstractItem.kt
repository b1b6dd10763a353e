// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource

/** A list entry: id, a label given as text or string resource (0 = none), and an optional icon. */
open class AbstractItem(val id: String, val name: String?, val nameRes: Int, val icon: ImageSource?)
