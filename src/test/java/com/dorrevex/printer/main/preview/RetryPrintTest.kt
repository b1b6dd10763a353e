package com.dorrevex.printer.main.preview

import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.openPreviewWithPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.shownButton
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.tap
import com.dorrevex.printer.tapPrint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class RetryPrintTest {

    @Test
    fun retryInTheStatusDialogResumesAfterAPrinterError() {
        val activity = openPreviewWithPrinter()
        standInPrinter()!!.failNext = 42 // overheated
        activity.tapPrint()
        // Looks the button up again on every call, because it only appears once the error has been
        // reported.
        val retry = { activity.shownButton(R.string.printer_status_action_button_retry) }
        runUntil(300) { retry() != null }
        assertEquals(PrinterState.TooHot, DI.provideMainModel().state.printerStatusS.printerStateS.value)
        // In StandInPrinter, a job with failNext set stops in RECOVERABLE_ERROR after its last
        // chunk and clears failNext, and jobs gains an entry only when printing finishes.
        assertTrue(standInPrinter()!!.jobs.isEmpty())

        tap(retry()!!)
        runUntil(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, standInPrinter()!!.jobs.size)
    }
}
