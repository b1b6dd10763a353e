/*
 * Connects the home part of the app state to the home UI: each stream writes its latest value into
 * one MutableState on the ui, and user actions flow back out through the ui's relay. Each
 * subscription receives untilS, which bounds how long it stays active.
 */
package com.dorrevex.printer.main.ui.home

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class HomeScreenUi(ctx: Context) : FragmentScreenUi<HomeUi>(HomeUiImpl(ctx)) {
    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>): Unit =
        state.rootS.homeS.run {
            printsS.subscribeUntil(untilS) { ui.prints.value = it }
            printerStatusS.printerStateS.subscribeUntil(untilS) {
                // The emitted printer state is ignored; each emission only triggers a fresh read
                // of the current printer type from the manager.
                ui.printerType.value = DI.providePrinterTypeManager().getCurrentPrinterType()
            }
            homeScreenItemsS.subscribeUntil(untilS) {
                // Items whose getTemplatesCarousel returns null are dropped, so three items where
                // only one has a carousel yield a one-element list.
                ui.templatesCarousels.value =
                    it.mapNotNull { homeScreenItem -> homeScreenItem.getTemplatesCarousel() }
            }
            isLoadingHomeItemsS.subscribeUntil(untilS) {
                ui.isLoading.value = it
            }
            unsupportedFormatShowS.subscribeUntil(untilS) {
                ui.unsupportedFormat.value = it
            }
            errorS.subscribeUntil(untilS) {
                ui.fetchFailed.value = it
            }
            turnOnNotificationsShowS.subscribeUntil(untilS) {
                ui.showTurnOnNotifications.value = it
            }
        }

    /**
     * Exposes the ui relay itself, so every action pushed into it reaches subscribers of actionS.
     */
    override val actionS: Observable<out PolaroidAction> = ui.actionRelay
}
