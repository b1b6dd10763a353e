/*
 * Hosts the permission screen in a ComposeView and turns its proceed callback into
 * PermissionsAction.Proceed events on actionRelay. The screen reads permissionData.value while
 * composing, so setting that value recomposes it; the state starts as a not-granted location
 * request.
 */
package com.dorrevex.printer.main.ui.permissions

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionsAction
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus

class PermissionsUiImpl(override val ctx: Context) : PermissionsUi {

    override val root: View
    override val actionRelay: PublishRelay<PermissionsAction> = PublishRelay.create()
    override var permissionData: MutableState<PermissionData> = mutableStateOf(
        value = PermissionData.Location(PermissionsStatus.NOT_GRANTED)
    )

    init {

        root = ComposeView(ctx).apply {
            setContent {
                PermissionScreen(
                    permissionData = permissionData.value,
                    onProceed = { actionRelay.accept(PermissionsAction.Proceed) }
                )
            }
        }
    }
}
