/*
 * Defines the account container's only own action, which opens settings.
 */
package com.dorrevex.printer.logic.main.auth

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class AccountContainerAction : PolaroidAction {
    object SelectSettings : AccountContainerAction()
}
