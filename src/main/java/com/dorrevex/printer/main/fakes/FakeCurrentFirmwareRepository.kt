/*
 * Always reports current firmware as Firmware(-1, -1) and has no last connected firmware, that
 * value being null.
 */
package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.printer.firmware.CurrentFirmwareRepository
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

object FakeCurrentFirmwareRepository:CurrentFirmwareRepository {
    override fun getCurrentFirmware() = Firmware(-1, -1)
    override val lastConnectedFirmware: Firmware? = null
}
