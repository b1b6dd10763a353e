/*
 * Actions from the legal text screen; only closing is defined.
 */
package com.dorrevex.printer.logic.main.menu

import com.dorrevex.printer.logic.main.MainAction

sealed class LegalTextAction : MainAction {
    object SelectClose : LegalTextAction()
}
