/*
 * Finds the newest firmware image bundled in the assets "firmware" folder for a printer model. The
 * asset file names are filtered by a prefix derived from the model, then parsed into
 * BundledFirmware entries carrying version, asset path and build number, and the one with the
 * greatest Firmware wins.
 */
package com.dorrevex.printer.main.printer.firmware

import android.app.Application
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmwareRepository
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

class BundledFirmwareRepositoryImpl(private val application: Application) : BundledFirmwareRepository {

    override fun getLatestBundledFirmware(model: String): BundledFirmware {
        // Throws when no bundled file matches the model's prefix.
        return getBundledFirmwares(model).maxByOrNull { it.firmware }
                ?: throw IllegalArgumentException("Firmware for model $model not found")
    }

    private fun getBundledFirmwares(model: String) = getFirmwareFileNames()
            .filterByModel(model)
            .map { it.toBundledFirmware() }

    /**
     * A null listing is treated as an empty folder.
     */
    private fun getFirmwareFileNames() = application
            .assets
            .list("firmware")
            .orEmpty()
            .toSet()

    /**
     * The model is mapped inside the filter lambda, so with an empty folder an unsupported model
     * reaches the "not found" error instead.
     */
    private fun Set<String>.filterByModel(model: String) = filter { it.startsWith(model.toFirmwareName()) }

    /**
     * Both supported model families share the "polaroid" file prefix.
     */
    private fun String.toFirmwareName(): String {
        return when {
            startsWith("Hi-Print") -> "polaroid"
            startsWith("Kodak Instant") -> "polaroid"
            else -> throw IllegalArgumentException("Model $this is not supported")
        }
    }

    // Major and minor version come from the second name segment, the build number from the last one
    private fun String.toBundledFirmware(): BundledFirmware {
        // For "polaroid_1.2_34.bin" the segments are [polaroid, 1.2, 34.bin], giving Firmware(1,
        // 2), path "firmware/polaroid_1.2_34.bin" and build 34; names lacking these parts throw.
        val stringWithoutPrefix = split('_')
        val versionNumberString = stringWithoutPrefix[1].split('.')
        return BundledFirmware(
                Firmware(versionNumberString[0].toInt(), versionNumberString[1].toInt()),
                "firmware/$this",
                stringWithoutPrefix
                        .last()
                        .substringBefore('.')
                        .toInt()
        )
    }
}
