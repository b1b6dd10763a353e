/*
 * Tracks which Bluetooth printer is available and publishes it as printer data. Each poll of the
 * service's device list, whether from a timer, an activity resume or a service notification,
 * pushes one result into a relay. A scan keeps a short window of recent results, and a map turns
 * that window into the current device, tagged with its firmware. When no device is listed, a
 * lifecycle-scoped coroutine may, after a delay, show a dialog that offers nearby unbonded
 * printers for bonding.
 */
package com.dorrevex.printer.main.printer

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.coroutineScope
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.common.debugData
import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.printer.PrinterData
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks
import com.dorrevex.printer.main.utils.EmptyServiceConnection
import com.calravio.ppvp.BTHandler
import com.calravio.ppvp.P2PService
import com.calravio.ppvp.PrinterDevice
import io.reactivex.Observable
import java.util.ConcurrentModificationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import splitties.alertdialog.appcompat.setTitleResource

class PrinterDiscovererImpl(
    private val getCurrentFirmware: () -> Firmware
) : PrinterDiscoverer, EmptyActivityLifecycleCallbacks {

    /**
     * Each emission is a one-element list, so the scan below can append emissions and trim the
     * front.
     */
    private val printerDiscoveryS = PublishRelay.create<List<Optional<PrinterDevice?>>>()
    private val p2pServiceConnection = EmptyServiceConnection()
    /**
     * Any message the service posts here triggers a fresh poll; the Handler runs on the looper of
     * the thread that constructs this class.
     */
    private val deviceListChangedHandler = Handler(Handler.Callback {
        getDevice()
        return@Callback true
    })

    private var currentDevice: PrinterDevice? = null
    private var resumedActivity: MainActivity? = null
    private var isDialogDismissed = false
    private var dialog: AlertDialog? = null
    private var deviceSelectorJob: Job? = null

    override val deviceDiscoveredS: Observable<Optional<PrinterData?>> = run {
        // Keeps only the last four discovery results
        val discoveredS = printerDiscoveryS.scan { devices, new ->
            (devices + new).takeLast(min(DEVICE_DISCOVERY_BUFFER_SIZE, (devices + new).size))
        }
        // Polls on a fixed timer whether or not a device-list change was reported.
        Observable.interval( DISCOVERY_INTERVAL_IN_SECONDS, TimeUnit.SECONDS ).subscribeForever {
            getDevice()
        }
        discoveredS.map { devices ->
            val currentDevice = devices.firstOrNull { it.value != null }?.value
            val firmware = getCurrentFirmware()
            // An invalid firmware hides the device, so printer also returns null.
            this.currentDevice = if (firmware.isValid) currentDevice else null
            val printerData = this.currentDevice
                ?.run { PrinterData(deviceName, bluetoothDevice.address, batteryLevel, firmware) }
            debugData.put(DebugData.DEVICE_NAME, this.currentDevice?.deviceName)
            debugData.put(DebugData.MAC_ADDRESS, this.currentDevice?.bluetoothDevice?.address)
            // Firmware is recorded only while a device is present.
            debugData.put(DebugData.FIRMWARE, if (this.currentDevice == null) null else firmware)
            printerData.optional
        }
    }

    /**
     * Reflects the last value set in the map above, so it changes only while that stream is
     * subscribed and emitting.
     */
    override val printer: PrinterDevice?
        get() = currentDevice

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The brand settings are applied for every created activity; only MainActivity binds the
        // service and registers the handler.
        P2PService.brandName = HI_PRINT
        P2PService.brandName1 = KODAK_INSTANT
        P2PService.useBluetoothMode = true
        if (activity is MainActivity) {
            activity.bindService(
                Intent(activity, P2PService::class.java),
                p2pServiceConnection,
                Context.BIND_AUTO_CREATE
            )
            P2PService.registerDeviceListChangeHandler(deviceListChangedHandler)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            resumedActivity = activity
        }
        // Polls on every resume, including non-main activities.
        getDevice()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is MainActivity) {
            resumedActivity = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            P2PService.unRegisterDeviceListChangeHandler(deviceListChangedHandler)
            activity.unbindService(p2pServiceConnection)
        }
    }

    private fun getDevice() {
        // Taking the first listed device can throw while the service's list changes; both caught
        // cases re-register the handler and emit an empty result.
        val device = try {
            P2PService.availableDevices?.firstOrNull().also {
                if (it == null) {
                    tryToSelectNewDevice()
                }
            }
        } catch (ignored: ConcurrentModificationException) {
            restartListener()
            null
        } catch (ignored: IndexOutOfBoundsException) {
            restartListener()
            null
        }

        // Every call emits exactly one entry, empty when no device was read.
        printerDiscoveryS.put(listOf(device.optional))
    }

    private fun tryToSelectNewDevice() {
        // Once a selector dialog has been dismissed, it is never offered again for this instance.
        if (isDialogDismissed) return
        if (deviceSelectorJob?.isActive == true) return

        deviceSelectorJob?.cancel()
        // With no resumed MainActivity, the job becomes null and nothing is scheduled.
        deviceSelectorJob = resumedActivity?.run {
            lifecycle.coroutineScope.launch {
                delay(DEVICE_SELECTOR_DELAY_IN_MS)
                // Reversing before distinctBy keeps the last-listed device per name: [X1, Y, X2]
                // with X1 and X2 sharing a name becomes [X2, Y].
                val unbondedDevices = BTHandler.unBondedDevices
                    .filter {
                        it.name?.startsWith(HI_PRINT) == true ||
                        it.name?.startsWith(KODAK_INSTANT) == true
                    }
                    .reversed()
                    .distinctBy { it.name }
                // Rechecked after the delay, since the activity may have paused or a device may
                // have appeared meanwhile.
                resumedActivity?.let {
                    if (unbondedDevices.isNotEmpty() && currentDevice == null) {
                        showDeviceSelector(it, unbondedDevices)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the dialog is dismissed; cancelling the job closes the dialog.
     */
    private suspend fun showDeviceSelector(
        activity: MainActivity,
        devices: List<BluetoothDevice>
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val builder = AlertDialog.Builder(activity)
        builder.setTitleResource(R.string.printer_discoverer_dialog_title)
        builder.setItems(
            devices.map { it.name.replace(
                KODAK_INSTANT,
                HI_PRINT
            ) }.toTypedArray(),
            DialogInterface.OnClickListener { _, which ->
                devices[which].createBond()
            }
        )
        // The empty handler just closes the dialog, which runs the dismiss listener.
        builder.setNegativeButton(R.string.printer_discoverer_dialog_cancel) { _, _ -> }
        builder.setOnDismissListener {
            isDialogDismissed = true
            continuation.resume(Unit)
        }
        val dialog = builder.create()
        dialog.show()
        this.dialog = dialog
        continuation.invokeOnCancellation {
            this.dialog?.dismiss()
        }
    }

    private fun restartListener() {
        P2PService.unRegisterDeviceListChangeHandler(deviceListChangedHandler)
        P2PService.registerDeviceListChangeHandler(deviceListChangedHandler)
    }
}
