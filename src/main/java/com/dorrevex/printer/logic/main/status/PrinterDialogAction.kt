/*
 * Printer dialog actions form a sealed hierarchy under MainAction, so a when over them can be
 * exhaustive without an else branch; most are argument-free singletons.
 */
package com.dorrevex.printer.logic.main.status

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware

sealed class PrinterDialogAction : MainAction {
    object DismissPrinterDialogAction : PrinterDialogAction()
    object TogglePrinterDialogVisibilityAction : PrinterDialogAction()
    object SelectGetHelp : PrinterDialogAction()
    /**
     * Unlike the other fields here, page is a var, so a held instance can change after creation,
     * and its equality follows page.
     */
    data class SelectNext(var page: Int) : PrinterDialogAction()

    object SelectBuyPaper : PrinterDialogAction()

    object SelectRetry : PrinterDialogAction()
    object SelectOpenBluetoothSettings : PrinterDialogAction()
    object SelectTurnOnBluetooth : PrinterDialogAction()
    object SelectBluetoothPermission : PrinterDialogAction()

    /**
     * Carries the installed version string with the bundled firmware; equality compares both.
     */
    data class SelectUpdateFirmware(
        val oldVersion: String,
        val bundledFirmware: BundledFirmware
    ) : PrinterDialogAction()
}
