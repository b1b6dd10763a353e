package com.dorrevex.printer.main.status

import android.bluetooth.BluetoothAdapter
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.shownButton
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.switchBluetooth
import com.dorrevex.printer.tapFirstPhoto
import com.dorrevex.printer.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The printer status dialog from the toolbar, with no printer paired. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrinterStatusTest {

    @Test
    fun noPrinterAndBluetoothOffShowInTheDialogAndDisablePrinting() {
        // The block adds the image that tapFirstPhoto opens near the end of the test.
        val activity = startAtHome { addImage("Camera", "a") }
        val status = DI.provideMainModel().state.printerStatusS
        // The user turns Bluetooth on, then off.
        switchBluetooth(on = true)
        runUntil(3)
        // With Bluetooth on but nothing paired, the state settles at Disconnected.
        runUntil { status.printerStateS.value == PrinterState.Disconnected }
        assertEquals(PrinterState.Disconnected, status.printerStateS.value)

        switchBluetooth(on = false)
        runUntil(3)
        // Turning Bluetooth off moves the state from Disconnected to BluetoothOff.
        runUntil { status.printerStateS.value == PrinterState.BluetoothOff }
        tap(activity.findViewById(R.id.toolbar_middle_button)!!)
        assertTrue(status.isVisibleS.value!!)
        assertEquals(PrinterState.BluetoothOff, status.printerStateS.value)
        // Its button asks the system to turn Bluetooth on.
        tap(activity.shownButton(R.string.printer_status_action_button_open_bluetooth_settings)!!)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)

        activity.onBackPressed()
        runUntil(3)
        activity.tapFirstPhoto()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        // The test expects printing to stay disabled in Preview while Bluetooth is off and no
        // printer is paired.
        assertEquals(PrintingState.Disabled, DI.provideMainModel().state.homeS.previewS.printingStateS.value)
    }
}
