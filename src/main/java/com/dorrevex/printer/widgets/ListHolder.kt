/*
 * Wraps an item UI and casts it to ItemUiContract<Item> so render accepts Item. View-pager pages
 * get match-parent layout params.
 */
package com.dorrevex.printer.widgets

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView

class ListHolder<Item>(
    ui: ItemUiContract<in Item>,
    isViewPager: Boolean = false
) : RecyclerView.ViewHolder(ui.root) {

    val ui: ItemUiContract<Item>

    init {
        this.ui = ui as ItemUiContract<Item>
        if(isViewPager) {
            ui.root.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }

}
