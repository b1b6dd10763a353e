/*
 * Adapts a list of items to a RecyclerView: each row gets a fresh item UI from the createItemUi
 * factory, and binding renders the item together with its position. setItems replaces the list
 * and, when autoUpdate is on, triggers a full refresh. Taps on a row's root view are published to
 * clickS.
 */
package com.dorrevex.printer.main.ui.toolbar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.put

internal class SimpleListAdapter<Item : Any>(
    private val isViewPager: Boolean = false,
    private val autoUpdate: Boolean = true,
    private val createItemUi: () -> ItemUiContract<Item>,
) : RecyclerView.Adapter<ListHolder<Item>>(),
    ListUiContract<Item> {

    init { this.hasStableIds() }

    override var items: List<Item> = emptyList<Item>()
        private set

    /**
     * With autoUpdate off, setting items does not refresh the list, and the caller must notify
     * the adapter itself.
     */
    override fun setItems(items: List<Item>) {
        this.items = items
        if (autoUpdate) {
            notifyDataSetChanged()
        }
    }

    override val clickS: PublishRelay<Item> = PublishRelay.create<Item>()
    override val longClickS: PublishRelay<Item> = PublishRelay.create<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<Item> {
        return ListHolder(ui = createItemUi(), isViewPager = isViewPager)
    }

    override fun onBindViewHolder(holder: ListHolder<Item>, position: Int) {
        val item = items[position]
        holder.ui.render(item, position)
        // The listener captures the item bound at this moment, so a recycled holder that is
        // rebound reports the item it now shows.
        holder.ui.root.setOnClickListener { clickS.put(item) }
    }

    /**
     * Ids come from the item's hashCode, so two equal items get the same id.
     */
    override fun getItemId(position: Int): Long = items[position]?.hashCode()?.toLong() ?: 0

    override fun getItemCount(): Int = items.size
}
