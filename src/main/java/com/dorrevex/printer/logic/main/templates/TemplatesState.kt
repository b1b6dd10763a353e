/*
 * Holds the templates screen's state as behavior relays. It receives the common, preview, printer
 * status and prints state from its constructor. It owns the loading, category list, error and
 * banner relays, each starting false or empty.
 */
package com.dorrevex.printer.logic.main.templates

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.network.TemplatesCategory
import com.dorrevex.printer.logic.main.preview.PreviewState
import com.dorrevex.printer.logic.main.status.PrinterStatusState

class TemplatesState(
    override val commonS: CommonState,
    val previewS: PreviewState,
    val printerStatusS: PrinterStatusState,
    val printsS: BehaviorRelay<List<Print>>,
) : BaseState {
    val isLoadingCategoriesS: BehaviorRelay<Boolean> = createState(false)
    val templatesCategoriesS: BehaviorRelay<List<TemplatesCategory>> = createState(emptyList())
    val errorS: BehaviorRelay<Boolean> = createState(false)
    val notificationsBannerShowS: BehaviorRelay<Boolean> = createState(false)

    override fun clearState() {
        super.clearState()
    }
}
