/*
 * Checks that a bonded device with no name, listed ahead of the printer among the adapter's bonded
 * devices, doesn't keep the app from connecting to the printer.
 */
package com.dorrevex.printer.main.status

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.pairPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.startAtHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A paired device whose name isn't known yet sits before the printer among the paired devices. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class NamelessPairedDeviceTest {

    @Test
    fun thePrinterStillConnects() {
        val printer = pairPrinter()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The device is made bonded but given no name.
        val nameless = adapter.getRemoteDevice("00:11:22:33:44:00")
        shadowOf(nameless).setBondState(BluetoothDevice.BOND_BONDED)
        // linkedSetOf keeps insertion order, so the adapter lists the nameless device before the
        // printer.
        shadowOf(adapter).setBondedDevices(linkedSetOf(nameless, printer))
        startAtHome()
        val status = DI.provideMainModel().state.printerStatusS
        // Reaching Ready shows that the app got past the nameless device to the printer.
        runUntil(300) { status.printerStateS.value == PrinterState.Ready }
        assertEquals(PrinterState.Ready, status.printerStateS.value)
    }
}
