/*
 * Reads the printer's current firmware from two version suppliers and remembers the last valid
 * reading. That reading is stored as JSON in SharedPreferences through
 * CurrentFirmwareSharedPrefsRepository and MoshiFirmwareConverterAdapter.
 */
package com.dorrevex.printer.main.printer.firmware

import android.content.SharedPreferences
import com.elpassion.android.commons.sharedpreferences.asPropertyWithDefault
import com.dorrevex.printer.logic.main.printer.firmware.CurrentFirmwareRepository
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class CurrentFirmwareRepositoryImpl(
        private val sharedPreferences: SharedPreferences,
        private val getFirmwareMajorVersion: () -> Int,
        private val getFirmwareMinorVersion: () -> Int
) : CurrentFirmwareRepository {

    /**
     * Backed by the LAST_CONNECTED_FIRMWARE key; reads return null until a value is written.
     */
    override var lastConnectedFirmware: Firmware?
            by CurrentFirmwareSharedPrefsRepository(
            MoshiFirmwareConverterAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build(), Firmware::class.java),
            { sharedPreferences }
    ).asPropertyWithDefault(LAST_CONNECTED_FIRMWARE, null)

    override fun getCurrentFirmware(): Firmware {
        val firmware = Firmware(getFirmwareMajorVersion(), getFirmwareMinorVersion())
        // Invalid readings are still returned but not stored, so the last valid firmware survives.
        if (firmware.isValid) {
            lastConnectedFirmware = firmware
        }
        return firmware
    }
}

private const val LAST_CONNECTED_FIRMWARE = "LAST_CONNECTED_FIRMWARE"
