/*
 * Defines the two imprint-screen actions, going back and opening the ICP link.
 */
package com.dorrevex.printer.logic.main.settings.legal.imprint

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class ImprintAction : PolaroidAction {
    object Back : ImprintAction()
    object SelectICPLink : ImprintAction()
}
