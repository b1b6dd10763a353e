/*
 * Wraps an ItemUiContract as a RecyclerView holder and keeps the ui, so an adapter can call render
 * on it.
 */
package com.dorrevex.printer.main.ui.toolbar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ListHolder<Item : Any>(
    ui: ItemUiContract<Item>,
    isViewPager: Boolean = false,
) : RecyclerView.ViewHolder(ui.root) {
    val ui: ItemUiContract<Item> = ui

    init {
        // ViewPager2 pages must fill the whole pager.
        if (isViewPager) {
            // This replaces any layout params the ui already set.
            ui.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }
}
