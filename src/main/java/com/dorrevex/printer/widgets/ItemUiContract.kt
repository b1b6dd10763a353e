/*
 * A row's UI: a splitties Ui whose root view render fills for one item.
 */
package com.dorrevex.printer.widgets

import splitties.views.dsl.core.Ui

interface ItemUiContract<Item> : Ui {

    fun render(item: Item, position: Int)

}
