/*
 * Connects the debug tools screen to the app state. It exposes user actions from the view as this
 * screen's action stream and copies four settings streams into the view's Compose state. Each
 * subscription lasts until untilS emits.
 */
package com.dorrevex.printer.main.ui.debugtools

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class DebugToolsScreenUi(ctx: Context) :
	FragmentScreenUi<DebugToolsUi>(DebugToolsUiImpl(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // If the current screen is not DebugTools, binding stops here and no subscriptions are
        // made.
        val screen = state.commonS.screenS.value as? Screen.DebugTools ?: return
        ui.type.value = screen.type

        val debugToolsS = state.settingsS.debugToolsS

        // Each emission replaces the whole stored value, which causes the Compose content to
        // redraw.
        debugToolsS.debugOptionsS.subscribeUntil(untilS) {
            ui.debugOptions.value = it
        }

        debugToolsS.copyTextValuesS.subscribeUntil(untilS) {
            ui.copyTextValues.value = it
        }

        debugToolsS.dropdownOptionsS.subscribeUntil(untilS) {
            ui.dropdownOptions.value = it
        }

        debugToolsS.debugDataS.subscribeUntil(untilS) {
            ui.debugDataMap.value = it
        }
    }
}
