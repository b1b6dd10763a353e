/*
 * Robolectric tests that hand NFCHelper an NDEF text/plain tag whose payload is a Bluetooth
 * address. The intent's component is set to the class that handlerOf returns for that intent. The
 * first test checks that the tag's address becomes P2PService.specificPrinter, that Bluetooth is
 * enabled, and that an earlier bonded printer is unbonded. It also checks that MainActivity is
 * started and the helper finishes. The second test checks that a bonded device with no name still
 * lets the tag's address be chosen.
 */
package com.calravio.ppvp

import android.Manifest.permission.BLUETOOTH_CONNECT
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import com.dorrevex.printer.handlerOf
import com.dorrevex.printer.main.core.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Android starts the printer SDK's NFC helper when a printer's tag is read. */
@RunWith(RobolectricTestRunner::class)
class NfcTagTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPrintersTagPairsThatPrinterAndBringsTheAppUp() {
        shadowOf(app).grantPermissions(BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Starting disabled lets the later isEnabled check show that Bluetooth was turned on.
        shadowOf(adapter).setEnabled(false)
        // A printer paired before.
        val earlier = adapter.getRemoteDevice("00:11:22:33:44:66")
        // A named, bonded earlier printer; the assert below expects its bond state to become
        // BOND_NONE.
        shadowOf(earlier).apply { setName("Hi-Print 1A2B"); setBondState(BluetoothDevice.BOND_BONDED); setCreatedBond(true) }
        shadowOf(adapter).setBondedDevices(setOf(earlier))

        val tag = NdefMessage(NdefRecord.createMime("text/plain", "00:11:22:33:44:55".toByteArray()))
        val intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(tag))
        // setup() drives the activity through create and resume, so the tag is handled before the
        // asserts.
        val helper = Robolectric.buildActivity(NFCHelper::class.java, intent.setClassName(app, handlerOf(intent).name)).setup().get()

        assertEquals("00:11:22:33:44:55", P2PService.specificPrinter)
        // A pair lets one assert check both Bluetooth state and the old bond.
        assertEquals(true to BluetoothDevice.BOND_NONE, adapter.isEnabled to earlier.bondState)
        assertEquals(MainActivity::class.java.name to true, shadowOf(helper).nextStartedActivity.component!!.className to helper.isFinishing)
    }

    @Test
    fun aPairedDeviceWithNoNameDoesNotStopTheTagsPrinterBeingChosen() {
        shadowOf(app).grantPermissions(BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val nameless = adapter.getRemoteDevice("00:11:22:33:44:77")
        // No name is set on this bonded device.
        shadowOf(nameless).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(nameless))

        val tag = NdefMessage(NdefRecord.createMime("text/plain", "00:11:22:33:44:88".toByteArray()))
        val intent = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain").putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(tag))
        Robolectric.buildActivity(NFCHelper::class.java, intent.setClassName(app, handlerOf(intent).name)).setup()

        assertEquals("00:11:22:33:44:88", P2PService.specificPrinter)
    }
}
