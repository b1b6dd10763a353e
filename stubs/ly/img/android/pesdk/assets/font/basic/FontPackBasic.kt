// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.assets.font.basic

import ly.img.android.pesdk.ui.panels.item.AbstractItem

object FontPackBasic {
    /** The stand-in has no text renderer, so the pack is empty. */
    @JvmStatic
    fun getFontPack(): ArrayList<AbstractItem> = ArrayList()
}
