/*
 * Adapts PermissionsUiImpl to FragmentScreenUi: actions flow out through its relay, and permission
 * data flows from MainState into its Compose state.
 */
package com.dorrevex.printer.main.ui.permissions

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class PermissionsScreenUi(ctx: Context) : FragmentScreenUi<PermissionsUi>(PermissionsUiImpl(ctx)) {

    /**
     * The identity map exposes the relay as a plain Observable, so subscribers can read actions
     * but not push them.
     */
    override val actionS: Observable<out PolaroidAction> = ui.actionRelay.map { it }

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Each emission replaces the Compose state value, recomposing its readers.
        state.permissionS.dataS.subscribeUntil(untilS) {
            ui.permissionData.value = it
        }
    }
}
