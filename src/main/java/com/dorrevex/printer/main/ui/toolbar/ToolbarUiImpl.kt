/*
 * Builds the toolbar as a ComposeView whose content reads each MutableState, so writing any of
 * them from outside recomposes the Toolbar composable. Navigation and printer-status taps become
 * actions that are pushed onto actionRelay for subscribers to handle. setPrinterStatus maps a
 * printer state to an icon and stores it, with the printer type, in private state that only this
 * class writes.
 */
package com.dorrevex.printer.main.ui.toolbar

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrinterIcon
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.toPrinterIcon
import com.dorrevex.printer.logic.main.status.PrinterDialogAction

class ToolbarUiImpl(override val ctx: Context) : ToolbarUi {

    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create<PolaroidAction>()

    override val isPrinterStatusDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    override val screen: MutableState<Screen> = mutableStateOf<Screen>(Screen.Home)
    override val isInteractionEnabled: MutableState<Boolean> = mutableStateOf<Boolean>(true)

    override val isLoginEnabled = mutableStateOf<Boolean>(false)

    /**
     * Until setPrinterStatus is first called, the toolbar shows the disconnected icon and the
     * two-inch type.
     */
    private val printerIcon: MutableState<PrinterIcon> = mutableStateOf<PrinterIcon>(PrinterIcon.Disconnected)
    private val printerType: MutableState<PrinterType> = mutableStateOf<PrinterType>(PrinterType.TWO_INCH)

    override val root: View = ComposeView(ctx).apply {
        setContent {
            // Reading each .value inside setContent subscribes the composition to that state,
            // which is what makes later writes redraw the toolbar.
            Toolbar(
                screen = screen.value,
                isInteractionEnabled = isInteractionEnabled.value,
                isPrinterStatusDialogVisible = isPrinterStatusDialogVisible.value,
                printerIcon = printerIcon.value,
                printerType = printerType.value,
                isLoginEnabled = isLoginEnabled.value,
                onNavigationClick = { actionRelay.accept(CoreAction.SelectToolbarNavigationAction) },
                onPrinterStatusClick = { actionRelay.accept(PrinterDialogAction.TogglePrinterDialogVisibilityAction) }

            )
        }
    }

    override fun setPrinterStatus(printerState: PrinterState, printerType: PrinterType) {
        val mappedIcon = printerState.toPrinterIcon()
        printerIcon.value = mappedIcon
        this.printerType.value = printerType
    }

}
