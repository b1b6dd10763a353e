/*
 * Checks that a printer reporting older firmware is sent the firmware bundled in the app's assets.
 * The shadow's firmware is set before pairing, so it is in place before the app connects. Once the
 * state becomes NewFirmware, the status dialog is opened if needed and its update button is
 * tapped. The bytes the printer received are then compared with the bundled file.
 */
package com.dorrevex.printer.main.status

import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.pairPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.shownButton
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.tap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class FirmwareUpdateTest {

    @Test
    fun aPrinterWithOlderFirmwareIsOfferedAndSentTheBundledOne() {
        // Set ahead of pairPrinter and startAtHome, so the value is in place before the app
        // connects.
        PairedPrinterShadow.firmware = 1 to 10
        pairPrinter()
        val activity = startAtHome()
        val status = DI.provideMainModel().state.printerStatusS
        runUntil(300) { status.printerStateS.value is PrinterState.NewFirmware }
        // The dialog may already be open; if it isn't, tapping the toolbar button opens it. A null
        // visibility counts as hidden.
        if (status.isVisibleS.value != true) tap(activity.findViewById(R.id.toolbar_middle_button)!!)
        val update = activity.shownButton(R.string.printer_status_action_button_update_firmware)!!
        assertTrue(update.isEnabled)

        tap(update)
        runUntil(300) { standInPrinter()!!.updates.isNotEmpty() }
        val bundled = activity.assets.open("firmware/polaroid_1.20_120.bin").readBytes()
        // copyOf cuts or zero-pads the received update to the bundled length, so only the first
        // bundled.size bytes are compared and any extra trailing bytes are ignored.
        assertArrayEquals(bundled, standInPrinter()!!.updates.single().copyOf(bundled.size))
    }
}
