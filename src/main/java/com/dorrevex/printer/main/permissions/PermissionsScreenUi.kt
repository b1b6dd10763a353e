/*
 * Connects the permissions view to the main state flow. Each proceed click is mapped to a Proceed
 * action, and permission data from the state is pushed into the view.
 */
package com.dorrevex.printer.main.permissions

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.permissions.PermissionsAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class PermissionsScreenUi(ctx: Context) : FragmentScreenUi<PermissionsUi>(PermissionsUi.PermissionsUiImpl(ctx)) {
    override val actionS: Observable<out MainAction> = ui.proceedClickS.map { PermissionsAction.Proceed }

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Each emission replaces ui.permissionData, and the subscription is tied to the untilS
        // signal.
        state.permissionS.dataS.subscribeUntil(untilS) { ui.permissionData = it }
    }
}
