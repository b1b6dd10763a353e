/*
 * Builds the Beagle debug menu and reads its current values back. setupDebugMenu does nothing
 * under Espresso. Otherwise it registers a header and one persisted switch or numeric input per
 * DebugOption, keyed by the option's enum name. After the divider with id above_debug_data it
 * places a list of debugData, followed by stock tools. isEnabled and intValue look modules up by
 * the same enum names and fall back to false or initialValue when none is found.
 */
package com.dorrevex.printer.main.core

import android.app.Application

import com.pandulapeter.beagle.Beagle
import com.pandulapeter.beagle.common.configuration.Placement
import com.pandulapeter.beagle.modules.AnimationDurationSwitchModule
import com.pandulapeter.beagle.modules.AppInfoButtonModule
import com.pandulapeter.beagle.modules.DeveloperOptionsButtonModule
import com.pandulapeter.beagle.modules.DeviceInfoModule
import com.pandulapeter.beagle.modules.DividerModule
import com.pandulapeter.beagle.modules.HeaderModule
import com.pandulapeter.beagle.modules.KeyValueListModule
import com.pandulapeter.beagle.modules.KeylineOverlaySwitchModule
import com.pandulapeter.beagle.modules.ScreenCaptureToolboxModule
import com.pandulapeter.beagle.modules.SectionHeaderModule
import com.pandulapeter.beagle.modules.SwitchModule
import com.pandulapeter.beagle.modules.TextInputModule
import com.dorrevex.printer.common.debugData
import com.dorrevex.printer.main.utils.isEspressoAvailable

internal fun Application.setupDebugMenu() {
    if (isEspressoAvailable()) {
        // Disable debug menu for tests
        return
    }
    Beagle.initialize(this)
    Beagle.set(
        HeaderModule(
            title = "Hi·Print Debug Menu",
            subtitle = "com.dorrevex.printer",
            text = "v1.0.52",
        ),
        AppInfoButtonModule(),
        DeveloperOptionsButtonModule(),
        SectionHeaderModule("Debug Options"),
        *(DebugOption.values().map {
            // The when is exhaustive over DebugOptionType, so a new type needs a branch here.
            when (it.type) {
                DebugOptionType.SWITCH -> SwitchModule(
                    it.text,
                    isValuePersisted = true,
                    id = it.name
                )
                // The label joins the text, the value and the suffix; the validator accepts only
                // input that parses as an Int.
                DebugOptionType.NUMBER -> TextInputModule(
                    { value -> "${it.text}: $value${it.suffix}" },
                    it.initialValue.toString(),
                    isValuePersisted = true,
                    id = it.name,
                    validator = { value -> value.toIntOrNull() != null }
                )
            }
        }.toTypedArray()),
        DividerModule("above_debug_data"),
        createDebugDataModule(),
        DividerModule(),
        SectionHeaderModule("Other"),
        KeylineOverlaySwitchModule(),
        AnimationDurationSwitchModule(),
        ScreenCaptureToolboxModule(),
        DeviceInfoModule()
    )
}

internal fun refreshDebugData() {
    // Removing by id and then adding below the divider keeps the list in the same place with fresh
    // values; both ids must match those used in setupDebugMenu and createDebugDataModule.
    Beagle.remove("debug_data")
    Beagle.add(createDebugDataModule(), placement = Placement.Below("above_debug_data"))
}

private fun createDebugDataModule() = KeyValueListModule(
    "Debug Data",
    debugData.toList().map { (key, value) ->
        Pair(
            key.text,
            value?.toString() ?: "n/a"
        )
    },
    true,
    "debug_data"
)

internal fun DebugOption.isEnabled(): Boolean =
    Beagle.find<SwitchModule>(name)?.getCurrentValue(Beagle) ?: false

internal val DebugOption.intValue: Int
    get() = Beagle.find<TextInputModule>(name)?.getCurrentValue(Beagle)
        ?.toIntOrNull()
        ?: initialValue
