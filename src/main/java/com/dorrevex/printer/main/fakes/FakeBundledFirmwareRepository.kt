package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmwareRepository
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

object FakeBundledFirmwareRepository: BundledFirmwareRepository {
    /**
     * Ignores model; every call returns the same entry: Firmware(1, 4), asset path "path", checksum 123.
     */
    override fun getLatestBundledFirmware(model: String): BundledFirmware {
        return BundledFirmware(
            firmware = Firmware(1, 4),
            assetPath = "path",
            checksum = 123,
        )
    }
}
