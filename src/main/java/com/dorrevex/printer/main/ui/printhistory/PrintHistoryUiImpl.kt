/*
 * Renders the print history composable in a ComposeView. It reads the print list from a
 * MutableState and turns each delete or select on a print into a HomeAction on the relay. The list
 * stays empty until the owner sets it.
 */
package com.dorrevex.printer.main.ui.printhistory

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.home.HomeAction

class PrintHistoryUiImpl(override val ctx: Context) : PrintHistoryUi {

    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()
    override var prints: MutableState<List<Print>> = mutableStateOf(emptyList())

    override val root: View = ComposeView(ctx).apply {
        setContent {
            // Reading prints.value here makes the content recompose whenever a new list is set.
            val printList = prints.value

            // Keyed on this instance, so both callbacks are built once and keep the same identity
            // across recompositions. Each one wraps the tapped Print in its action.
            val onDeletePrint = remember(this@PrintHistoryUiImpl) { { print: Print -> actionRelay.accept(HomeAction.DeletePrint(print)) } }
            val onSelectPrint = remember(this@PrintHistoryUiImpl) { { print: Print -> actionRelay.accept(HomeAction.SelectPrint(print)) } }
            PrintHistoryScreen(
                prints = printList,
                onDeletePrint = onDeletePrint,
                onPrintClick = onSelectPrint
            )
        }
    }
}
