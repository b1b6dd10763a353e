/*
 * Checks the path from an unpaired printer to a connected one. The printer is set up but not
 * bonded, and the test waits for the app's discovery to start and then sends a found-device
 * broadcast by hand. Next it clicks the first entry of the dialog that lists found printers, and
 * finally it waits for Ready with a known battery level.
 */
package com.dorrevex.printer.main.status

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.pairPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.startAtHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class PairingTest {

    @Test
    fun aNearbyPrinterIsOfferedPairedAndConnected() {
        // bonded = false leaves the device unpaired, so the app has to find it through discovery
        // instead of among the bonded devices.
        val printer = pairPrinter(bonded = false)
        startAtHome()
        // The app's Bluetooth discovery finds the printer nearby.
        runUntil(300) { BluetoothAdapter.getDefaultAdapter().isDiscovering }
        // The test sends the broadcast itself, playing the part of discovery finding the printer.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer))
        runUntil(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Hi-Print 4F2A", list.adapter.getItem(0))

        // Clicks position 0 with no view, as a user choosing the first listed printer would.
        list.performItemClick(null, 0, 0)
        val status = DI.provideMainModel().state.printerStatusS
        runUntil(300) { status.printerStateS.value == PrinterState.Ready }
        assertEquals(PrinterState.Ready, status.printerStateS.value)
        // StandInPrinter sends its battery value in HELLO and in the STATUS packet it sends while
        // waiting for a job, so a connected printer moves the level off Unknown.
        assertNotEquals(BatteryLevel.Unknown, status.batteryStateS.value)
    }
}
