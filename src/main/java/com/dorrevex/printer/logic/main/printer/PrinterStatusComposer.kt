/*
 * Merges the discovered printer, the Bluetooth state and the reported status into a single printer
 * status. It then debounces the result and turns a connected status with too low a battery into a
 * recoverable error. Repeated results are dropped, and each remaining one is pushed to the given
 * consumer. The merge applies checks in order: Bluetooth off first, then a firmware update in
 * progress, then newer bundled firmware, and finally connected or disconnected when no status was
 * reported. The battery manager is read on every emission and cleared whenever the result is
 * disconnected or Bluetooth off.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.printer.PrinterStatus.BluetoothOff
import com.dorrevex.printer.logic.main.printer.PrinterStatus.Connected
import com.dorrevex.printer.logic.main.printer.PrinterStatus.Disconnected
import com.dorrevex.printer.logic.main.printer.PrinterStatus.NewFirmware
import com.dorrevex.printer.logic.main.printer.PrinterStatus.PrinterRecoverableError
import com.dorrevex.printer.logic.main.printer.PrinterStatus.UpdatingFirmware
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

fun composePrinterStatus(
    batteryManager: BatteryManager,
    getLatestBundledFirmware: (model: String) -> BundledFirmware,
    statusS: Observable<Optional<PrinterStatus?>>,
    discoveredDeviceS: Observable<Optional<PrinterData?>>,
    bluetoothStatusS: Observable<Boolean>,
    printerStatusS: Consumer<PrinterStatus>,
    scheduler: Scheduler = Schedulers.computation()
) {
    Observables.combineLatest(discoveredDeviceS, bluetoothStatusS, statusS) { printerOptional, isBluetoothOn, statusOptional ->
        val printer = printerOptional.value?.takeIf { it.firmware.isValid }
        val status = statusOptional.value
        // True only for a valid printer whose firmware ranks below the latest bundled one for its
        // model; for example, 1.9 against 2.0 gives true.
        val isUpdateFirmwareAvailable = (printer?.let { it.firmware < getLatestBundledFirmware(it.model).firmware }) == true
        val statusToEmit = when {
            !isBluetoothOn -> BluetoothOff()
            status is UpdatingFirmware -> status
            printer != null && isUpdateFirmwareAvailable -> {
                val latestFirmware = getLatestBundledFirmware(printer.model)
                NewFirmware(printer.firmware, latestFirmware)
            }
            status == null -> when (printer) {
                null -> Disconnected()
                else -> Connected(printer.macAddress, batteryManager.getBatteryLevel(printer.batteryLevel))
            }
            else -> status
        }

        // The check uses equality with the list entries; the battery state is cleared before a
        // level is attached below.
        if (statusToEmit in disconnectedStatuses) {
            batteryManager.clear()
        }
        // Every status gets a battery level, including a reported status passed through unchanged;
        // the printer may be null here.
        return@combineLatest statusToEmit.withBatteryLevel(batteryManager.getBatteryLevel(printer?.batteryLevel))
    }
        .debounce(DEFAULT_DELAY, TimeUnit.MILLISECONDS, scheduler)
        .map { status ->
            // make sure that the check is done after debounce time
            if (status is Connected && status.batteryLevel.isTooLowToPrint()) {
                PrinterRecoverableError.LowBattery(status.batteryLevel)
            } else {
                status
            }
        }
        .distinctUntilChanged()
        .doOnNext { status ->
            if (status is Connected) {
                track(EventType.DiscoverPrinter)
            }
        }
        .subscribeForever {
            printerStatusS.put(it)
        }
}

private const val DEFAULT_DELAY = 1L

private val disconnectedStatuses = listOf(
    Disconnected(),
    BluetoothOff()
)
