/*
 * Contract for the permissions UI: one Compose state holds the current PermissionData, and one
 * relay carries actions out.
 */
package com.dorrevex.printer.main.ui.permissions

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionsAction
import splitties.views.dsl.core.Ui

interface PermissionsUi : Ui {

    var permissionData: MutableState<PermissionData>

    val actionRelay: PublishRelay<PermissionsAction>
}
