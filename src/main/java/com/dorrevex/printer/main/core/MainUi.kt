/*
 * Declares what the main screen's layout exposes: the printer-status overlay, toolbar, bottom
 * navigation, and the id of the view that hosts fragments.
 */
package com.dorrevex.printer.main.core

import com.dorrevex.printer.main.status.PrinterStatusUiContract
import com.dorrevex.printer.widgets.BottomNavigationUiContract
import com.dorrevex.printer.widgets.ToolbarUiContract
import splitties.views.dsl.core.Ui

interface MainUi : Ui {
    val printerStatusContainer: PrinterStatusUiContract
	val toolbar: ToolbarUiContract
	val bottomNavigation: BottomNavigationUiContract
	val fragmentContainerId: Int
}
