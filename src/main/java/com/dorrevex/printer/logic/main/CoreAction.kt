/*
 * Defines singleton actions with no payload, so a when over CoreAction can be exhaustive.
 */
package com.dorrevex.printer.logic.main

sealed class CoreAction : PolaroidAction {
    data object SelectToolbarNavigationAction : CoreAction()
    data object SelectSystemBack : CoreAction()
    data object Back : CoreAction()
    data object Minimize : CoreAction()

    data object PrintingDone : CoreAction()
}
