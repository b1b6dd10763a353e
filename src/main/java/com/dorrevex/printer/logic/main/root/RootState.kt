/*
 * Groups the root screen's child states around one CommonState. It builds a single PreviewState
 * that the home and shared-image states both receive.
 */
package com.dorrevex.printer.logic.main.root

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.home.HomeState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.preview.PreviewState
import com.dorrevex.printer.logic.main.sharedimage.SharedImageState
import com.dorrevex.printer.logic.main.status.PrinterStatusState

class RootState(
    override val commonS: CommonState,
    permissionS: PermissionsState,
    printerStatusS: PrinterStatusState
) : BaseState {
    /**
     * Must stay above homeS and sharedImageS, because initializers run top to bottom; declared
     * lower, it would be passed as null.
     */
    val previewS = PreviewState(commonS)
    val homeS = HomeState(commonS, previewS, permissionS, printerStatusS)
    val sharedImageS = SharedImageState(commonS, previewS)
}
