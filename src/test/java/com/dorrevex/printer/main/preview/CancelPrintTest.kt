/*
 * Checks that tapping print a second time while the photo is still being sent cancels the print.
 * Afterwards the printing state is back to Ready, the printer holds no finished job and the app
 * stays on Preview. The test waits until the printer has received some bytes, so the second tap
 * falls inside the send.
 */
package com.dorrevex.printer.main.preview

import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.currentScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.openPreviewWithPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.tapPrint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class CancelPrintTest {

    @Test
    fun aSecondTapWhileSendingCancelsThePrint() {
        val activity = openPreviewWithPrinter()
        val preview = DI.provideMainModel().state.homeS.previewS
        activity.tapPrint()
        // The printer is read right after the first tap; !! fails the test if there is none.
        val printer = standInPrinter()!!
        // The user taps again while the photo is being sent.
        runUntil(300) { printer.received > 0 }
        activity.tapPrint()
        runUntil(300) { preview.printingStateS.value == PrintingState.Ready }
        assertEquals(PrintingState.Ready, preview.printingStateS.value)
        // received counts bytes that arrived, while jobs holds only complete prints, so this list
        // must stay empty after the cancel.
        assertTrue(printer.jobs.isEmpty())
        assertEquals(Screen.Preview, currentScreen())
    }
}
