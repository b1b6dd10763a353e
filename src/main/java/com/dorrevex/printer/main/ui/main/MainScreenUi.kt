/*
 * Turns the main screen state into updates on the main UI and passes user actions back out as one
 * merged action stream. bindToStateUntil subscribes to the screen, printer-status and login
 * streams, and each subscription is tied to untilS. The toolbar's printer status is redrawn from
 * two places: when the screen changes and when the printer state changes. The printer type for
 * that redraw is read from DI at each update.
 */
package com.dorrevex.printer.main.ui.main

import android.content.Context

import com.dorrevex.platform.auth.domain.LoginStatus
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.ScreenUi
import com.dorrevex.printer.util.debounceUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class MainScreenUi(ctx: Context) : ScreenUi<MainUi>(MainUiImpl(ctx)) {
    /**
     * Merges the toolbar's and the status container's relays, so one subscriber gets actions from
     * both views.
     */
    override val actionS: Observable<out PolaroidAction> = Observable.mergeArray(
        ui.toolbar.actionRelay,
        ui.printerStatusContainer.actionRelay,
    )

    override fun bindToStateUntil(
        state: MainState,
        untilS: ObservableSource<Unit>
    ) {
        // On a real screen change, the printer status is redrawn with the latest printer state, or
        // with Disconnected if none has arrived yet. This keeps the toolbar's printer badge in
        // step with the new screen.
        state.commonS.screenS
            .distinctUntilChanged()
            .debounceUi()
            .subscribeUntil(untilS) {
                ui.toolbar.screen.value = it
                ui.toolbar.setPrinterStatus(
                    state.printerStatusS.printerStateS.value ?: PrinterState.Disconnected,
                    DI.providePrinterTypeManager().getCurrentPrinterType()
                )
            }

        // Only the toolbar's dialog flag is de-duplicated and debounced. The container's
        // visibility below reacts to every raw emission.
        state.printerStatusS.isVisibleS
            .distinctUntilChanged()
            .debounceUi()
            .subscribeUntil(untilS) {
                ui.toolbar.isPrinterStatusDialogVisible.value = it
            }
        with(state.printerStatusS) {
            isVisibleS
                .subscribeUntil(untilS) {
                    ui.printerStatusContainer.isVisible.value = it
                }

            isInteractionEnabledS
                .subscribeUntil(untilS) {
                    ui.toolbar.isInteractionEnabled.value = it
                }

            // Each printer state goes to both the container and the toolbar, so the two views show
            // the same state.
            printerStateS
                .subscribeUntil(untilS) {
                    ui.printerStatusContainer.printerState.value = it
                    ui.toolbar.setPrinterStatus(
                        it,
                        DI.providePrinterTypeManager().getCurrentPrinterType()
                    )
                }

            batteryStateS
                .subscribeUntil(untilS) {
                ui.printerStatusContainer.batteryLevel.value = it
            }

        }

        state.commonS.loginStatusS
            .distinctUntilChanged()
            .subscribeUntil(untilS) {
                // Login is enabled for every status except Unavailable.
                ui.toolbar.isLoginEnabled.value = it !is LoginStatus.Unavailable
            }
    }
}
