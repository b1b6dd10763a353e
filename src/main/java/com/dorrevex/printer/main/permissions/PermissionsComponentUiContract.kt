/*
 * Lets callers set a permission row's texts and status without knowing how its views are built.
 */
package com.dorrevex.printer.main.permissions

import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import splitties.views.dsl.core.Ui

interface PermissionsComponentUiContract : Ui {
    var title: CharSequence
    var subTitle: CharSequence
    var status: PermissionsStatus
}
