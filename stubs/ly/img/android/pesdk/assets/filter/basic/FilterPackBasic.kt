// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.assets.filter.basic

import ly.img.android.pesdk.ui.panels.item.AbstractItem

object FilterPackBasic {
    /** The stand-in has no filter renderer, so the pack is empty. */
    @JvmStatic
    fun getFilterPack(): ArrayList<AbstractItem> = ArrayList()
}
