package com.dorrevex.printer.main.status

import android.content.Intent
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class PrinterErrorTest {

    @Test
    fun anEmptyCartridgeOpensTheDialogWithTheLinkToBuyPaper() {
        val activity = openPreviewWithPrinter()
        standInPrinter()!!.failNext = 1 // cartridge empty
        activity.tapPrint()
        runUntil(300) { activity.shownButton(R.string.printer_status_action_button_no_paper) != null }
        // Matched with is rather than with equality, unlike the Ready and TooHot checks in the
        // other tests.
        assertTrue(DI.provideMainModel().state.printerStatusS.printerStateS.value is PrinterState.NoPaper)

        tap(activity.shownButton(R.string.printer_status_action_button_no_paper)!!)
        // nextStartedActivity takes the next intent from Robolectric's record of activities this
        // activity started; if nothing was started it is null, and the next line fails.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only the end of the address is checked, and on failure the message shows the whole
        // address.
        assertTrue("${browser.data}", "${browser.data}".endsWith("-paper"))
    }
}
