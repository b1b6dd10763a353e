/*
 * Declares the views that the main screen binds: the toolbar, the printer status container and the
 * id of the fragment host.
 */
package com.dorrevex.printer.main.ui.main

import com.dorrevex.printer.main.ui.printerstatus.PrinterStatusUiContract
import com.dorrevex.printer.main.ui.toolbar.ToolbarUi

import splitties.views.dsl.core.Ui

interface MainUi : Ui {
    val toolbar: ToolbarUi
    val printerStatusContainer: PrinterStatusUiContract
    val fragmentContainerId: Int
}
