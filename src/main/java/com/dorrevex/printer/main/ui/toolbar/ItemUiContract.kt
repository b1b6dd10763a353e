/*
 * A Ui whose view redraws itself for an item at a position.
 */
package com.dorrevex.printer.main.ui.toolbar

import splitties.views.dsl.core.Ui

interface ItemUiContract<in Item : Any> : Ui {
    fun render(item: Item, position: Int)
}
