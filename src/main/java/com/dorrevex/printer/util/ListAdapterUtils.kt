/*
 * Lets code react to inserted item ranges by registering an adapter observer that passes only the
 * insertion start and count to the block.
 */
package com.dorrevex.printer.util

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

inline fun<T, VH: RecyclerView.ViewHolder> ListAdapter<T, VH>.onItemRangeInserted(
        crossinline block: (
                positionStart: Int, itemCount: Int
        ) -> Unit
) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            block(positionStart, itemCount)
        }
    })
}
