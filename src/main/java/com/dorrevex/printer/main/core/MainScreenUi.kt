package com.dorrevex.printer.main.core

import android.content.Context
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.SelectTab
import com.dorrevex.printer.logic.main.SelectToolbarARAction
import com.dorrevex.printer.logic.main.SelectToolbarMiddleEndAction
import com.dorrevex.printer.logic.main.SelectToolbarStartAction
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.util.debounceUi
import com.dorrevex.printer.util.setVisible
import io.reactivex.Observable
import io.reactivex.ObservableSource

class MainScreenUi(ctx: Context) : ScreenUi<MainUi>(MainUiImpl(ctx)) {

    /**
     * Dismissing the status container and tapping its small component both send the same dismiss
     * action.
     */
    override val actionS: Observable<out MainAction> = Observable.mergeArray(
        ui.toolbar.startButton.clicks().map { SelectToolbarStartAction },
        ui.toolbar.printerStatusClickS.map { PrinterDialogAction.TogglePrinterDialogVisibilityAction },
        ui.toolbar.middleEndButton.clicks().map { SelectToolbarMiddleEndAction },
        ui.toolbar.endButton.clicks().map { SelectToolbarARAction },
        ui.printerStatusContainer.dismissEventS.map { PrinterDialogAction.DismissPrinterDialogAction },
        ui.printerStatusContainer.smallComponentRootClickS.map { PrinterDialogAction.DismissPrinterDialogAction },
        ui.printerStatusContainer.printerDialogButtonsClicks,
        ui.bottomNavigation.selectedTabS.map { SelectTab(it) }
    )

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Repeated equal screens are dropped so toolbar and navigation are not set up again for
        // nothing.
        state.commonS.screenS
            .distinctUntilChanged()

            .debounceUi()
            .subscribeUntil(untilS) { screen ->
                ui.toolbar.setVisible(screen in screensWithToolbar)
                ui.bottomNavigation.setVisible(screen in screensWithBottomNavigation)
                ui.toolbar.setupButtonsFor(screen)
            }
        state.tabS
            .subscribeUntil(untilS) {
                this@MainScreenUi.ui.bottomNavigation.setTab(it)
            }



        // Emits only after both streams have produced a value, then again on each change of
        // either.
        Observable.combineLatest(
            listOf(state.commonS.screenS.distinctUntilChanged().debounceUi(), state.printerStatusS.isVisibleS())
        ) { args ->
            val screen = args[0] as Screen
            val isVisible = args[1] as Boolean

            ui.toolbar.setupStartButtonFor(screen, isVisible)

            // Both this and the screen subscription above set bottom navigation visibility, so
            // whichever emits last wins; this one also hides it while the printer status is
            // visible.
            ui.bottomNavigation.setVisible(isVisible.not() && screen in screensWithBottomNavigation)
        }.subscribeUntil(untilS)


        state.commonS.toolbarTitle.distinctUntilChanged()
        .debounceUi()
        .subscribeUntil(untilS) { title ->
            ui.toolbar.toolbarTitle.text = title
        }

        // Inside apply, this is the printer status state, so the screen's ui needs the qualified
        // this.
        state.printerStatusS.apply {
            isVisibleS().subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.setVisible(it)
            }
            printerIconS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.toolbar.setPrinterIconStatus(it)
            }
            isInteractionEnabledS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.toolbar.isEnabled = it
            }
            printerStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.setPrinterState(it)
            }
            batteryStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.setBatteryState(it)
            }

            pageSelectedStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.setBigComponentPageSelectedState(it)
            }
            actionButtonSmallComponentStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.setActionButtonSmallComponentState(it)
            }
        }
    }

}
