/*
 * Item view contract for one Print row, using the generic ItemUiContract.
 */
package com.dorrevex.printer.main.home.prints

import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.widgets.ItemUiContract

interface MyPrintsItemUi : ItemUiContract<Print>
