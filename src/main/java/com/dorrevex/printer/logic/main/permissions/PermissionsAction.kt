/*
 * Permission screen actions; Proceed is the only one, typed as MainAction.
 */
package com.dorrevex.printer.logic.main.permissions

import com.dorrevex.printer.logic.main.MainAction

sealed class PermissionsAction : MainAction {
    object Proceed : PermissionsAction()
}
