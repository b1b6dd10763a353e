/*
 * A list UI: its current items, relays that emit clicked or long-clicked items, and setItems.
 */
package com.dorrevex.printer.main.ui.toolbar

import com.jakewharton.rxrelay2.PublishRelay

internal interface ListUiContract<Item : Any> {
    val items: List<Item>
    val clickS: PublishRelay<Item>
    val longClickS: PublishRelay<Item>
    fun setItems(items: List<Item>)
}
