/*
 * Feeds a RecyclerView through ListAdapter. Assigning items submits the list so DiffUtil works out
 * changes with the given callback. Each row gets a fresh UI from createItemUi, and row clicks push
 * adapter positions into clickS.
 */
package com.dorrevex.printer.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.dorrevex.printer.common.put

class ListDiffAdapter<Item>(
    diffUtilCallback: DiffUtil.ItemCallback<Item>,
    private val createItemUi: () -> ItemUiContract<in Item>
) : ListAdapter<Item, ListHolder<Item>>(diffUtilCallback), ListUiContract<Item> {

    override var items: List<Item> = listOf()
        set(value) {
            field = value
            // Rows show the submitted list, read back through getItem, so they change only after
            // the diff is applied.
            submitList(items)
        }

    override val clickS: Relay<Int> = PublishRelay.create<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<Item> {
        return ListHolder(createItemUi())
    }

    override fun onBindViewHolder(holder: ListHolder<Item>, position: Int) {
        val item = getItem(position)
        holder.ui.render(item, position)
        // The holder's current position: a diff that inserts or removes items above it moves it without a rebind.
        holder.ui.root.setOnClickListener { clickS put holder.bindingAdapterPosition }

    }

}
