/*
 * The surface both adapters share: a settable item list and a relay of clicked positions.
 */
package com.dorrevex.printer.widgets

import com.jakewharton.rxrelay2.Relay

interface ListUiContract<Item> {

    var items: List<Item>

    val clickS: Relay<Int>

}
