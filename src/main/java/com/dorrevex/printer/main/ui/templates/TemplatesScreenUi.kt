/*
 * Binds the templates screen's Compose state to MainState streams. bindToStateUntil sets the
 * selected category once, then subscribes to printer state, categories, loading, error and banner
 * streams until untilS fires. Each value is written into the matching MutableState. User actions
 * travel the other way through actionRelay.
 */
package com.dorrevex.printer.main.ui.templates

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class TemplatesScreenUi(ctx: Context) : FragmentScreenUi<TemplatesUi>(TemplatesUiImpl(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Makes no subscriptions unless the current screen is Templates.
        val screen = state.commonS.screenS.value as? Screen.Templates ?: return
        ui.selectedCategoryId.value = screen.selectedCategoryId
        // The emitted printer state is ignored; each emission only triggers a fresh read of the
        // current printer type.
        state.rootS.homeS.templatesS.printerStatusS.printerStateS.subscribeUntil(untilS) {
            ui.printerType.value = DI.providePrinterTypeManager().getCurrentPrinterType()
        }
        with(state.rootS.homeS.templatesS) {
            templatesCategoriesS.subscribeUntil(untilS) {
                ui.categories.value = it
            }
            isLoadingCategoriesS.subscribeUntil(untilS) {
                ui.isLoading.value = it
            }
            errorS.subscribeUntil(untilS) {
                ui.fetchFailed.value = it
            }
            notificationsBannerShowS.subscribeUntil(untilS) {
                ui.showNotificationsBanner.value = it
            }

        }
    }
}
