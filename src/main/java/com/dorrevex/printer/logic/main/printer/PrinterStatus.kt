/*
 * Models the printer's states as a closed hierarchy in which every state also carries a battery
 * reading, so the state and the battery level can change independently. Each concrete state is a
 * data class whose withBatteryLevel returns a copy with only the battery level replaced, keeping
 * fields such as the device id, progress percent, error code or firmware pair. Nested sealed
 * classes group related phases (printing, recoverable errors, updating, firmware updating), so a
 * when can match a whole group or one phase. Every battery level defaults to BatteryLevel.Unknown
 * until a reading is applied.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

sealed class PrinterStatus {
    /**
     * Each subclass overrides this as a constructor property, which is what lets its generated
     * copy replace it.
     */
    abstract val batteryLevel: BatteryLevel

    /**
     * Returns a new instance of the same concrete class and leaves the receiver unchanged, but the
     * declared type is PrinterStatus, so a caller holding a Connected must match again to read
     * deviceId from the result.
     */
    abstract fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus

    /**
     * Connected is the only state that carries a deviceId, and withBatteryLevel keeps it as it is.
     */
    data class Connected(
        val deviceId: String,
        override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
    ) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    data class Waiting(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * The constructor does not check percent, so any Int is accepted; for example,
     * Preheating(40).withBatteryLevel(level) gives Preheating(40, level).
     */
    data class Preheating(
        val percent: Int,
        override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
    ) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * An is Printing check matches all six printing phases, from data transfer through the coat
     * pass.
     */
    sealed class Printing : PrinterStatus() {
        /**
         * This class shares its simple name with Updating.TransferringData, but the two are
         * separate types, so references must be qualified and instances of the two never compare
         * equal.
         */
        data class TransferringData(
            val percent: Int,
            override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
        ) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PrintingPreparation(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PrintingYellow(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PrintingMagenta(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PrintingCyan(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PrintingCoat(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Printing() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }
    }

    /**
     * PrintingSuccess sits outside Printing, so an is Printing check does not match it.
     */
    data class PrintingSuccess(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * An is PrinterRecoverableError check matches all six error states, including the Unknown one.
     */
    sealed class PrinterRecoverableError : PrinterStatus() {

        /**
         * The error code is kept across withBatteryLevel, so ReplaceCatridge(3) with a new level
         * still reports 3.
         */
        data class ReplaceCatridge(
            val error: Int,
            override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
        ) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class CleanPaperTrey(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class PaperJam(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class LowBattery(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class Overheated(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        /**
         * Inside this class the default must name BatteryLevel.Unknown in full, because the bare
         * name Unknown here refers to this error class.
         */
        data class Unknown(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterRecoverableError() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }
    }

    /**
     * A when on Updating does not match the UpdatingFirmware states, which form a separate branch.
     */
    sealed class Updating : PrinterStatus() {
        data class TransferringData(
            val percent: Int,
            override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
        ) : Updating() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class UpdatingInProgress(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Updating() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class UpdatingSuccess(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Updating() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class UpdatingFailure(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : Updating() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }
    }

    /**
     * This state carries both the firmware currently on the printer and the bundled firmware, and
     * copy keeps both when the battery level changes.
     */
    data class NewFirmware(
        val oldFirmware: Firmware,
        val bundledFirmware: BundledFirmware,
        override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
    ) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * The firmware transfer has its own percent and a separate processing phase, and neither is a
     * subtype of Updating.
     */
    sealed class UpdatingFirmware : PrinterStatus() {
        data class TransferringFirmware(
            val percent: Int,
            override val batteryLevel: BatteryLevel = BatteryLevel.Unknown
        ) : UpdatingFirmware() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }

        data class ProcessingUpdate(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : UpdatingFirmware() {
            override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
        }
    }

    /**
     * FirmwareUpdated and FirmwareUpdateFailed are top-level states, so they fall outside both the
     * Updating and UpdatingFirmware groups.
     */
    data class FirmwareUpdated(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    data class FirmwareUpdateFailed(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * PrinterFatalError has no recoverable-error parent, so handling written for
     * PrinterRecoverableError does not cover it.
     */
    data class PrinterFatalError(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    data class Disconnected(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }

    /**
     * A state with no fields except the battery level compares equal to another of its class with
     * the same level, because data class equals compares only constructor properties.
     */
    data class BluetoothOff(override val batteryLevel: BatteryLevel = BatteryLevel.Unknown) : PrinterStatus() {
        override fun withBatteryLevel(batteryLevel: BatteryLevel): PrinterStatus = copy(batteryLevel = batteryLevel)
    }
}
