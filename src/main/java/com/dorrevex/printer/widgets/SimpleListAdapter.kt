/*
 * A plain RecyclerView adapter with no diffing. Rows are read straight from items, and each
 * assignment redraws every row when autoUpdate is on. Clicks emit the position captured at bind
 * time into clickS.
 */
package com.dorrevex.printer.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.dorrevex.printer.common.put

class SimpleListAdapter<Item>(
    private val isViewPager: Boolean = false,
    private val autoUpdate: Boolean = true,
    private val createItemUi: () -> ItemUiContract<in Item>
) : RecyclerView.Adapter<ListHolder<Item>>(), ListUiContract<Item> {

    init {
        hasStableIds()
    }

    override var items: List<Item> = listOf()
        set(value) {
            field = value
            // With autoUpdate false, the list is swapped silently and the view keeps its old rows
            // until the caller sends a notify call.
            if (autoUpdate) notifyDataSetChanged()
        }

    override val clickS: Relay<Int> = PublishRelay.create<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<Item> {
        return ListHolder(createItemUi(), isViewPager)
    }

    override fun onBindViewHolder(holder: ListHolder<Item>, position: Int) {
        val item = items[position]
        holder.ui.render(item, position)
        holder.ui.root.setOnClickListener { clickS put position }
    }

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // A null item gets id 0, and equal items share an id.
        return item?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
