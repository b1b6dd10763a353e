/*
 * Renders a printer status panel with a headline title, an optional battery icon, a subtitle, any
 * action buttons, and a progress row while firmware is updating. PrinterStatusFlyout passes the
 * given PrinterState to title and subTitle, which return string resources, and passes the
 * BatteryLevel to batteryStatusIcon, which returns a drawable. The caller supplies the callbacks
 * that the buttons run. The printer type and the OS version flag come from DI during composition:
 * they choose the subtitle text and decide whether the battery icon shows. Nothing is stored here,
 * so each recomposition rebuilds the panel from its arguments.
 */
package com.dorrevex.printer.main.ui.printerstatus

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.main.core.DI

/**
 * Stateless composable driven by printerState and batteryLevel. onRetryClick and onGetHelpClick
 * default to no-ops, so a caller that leaves them out gets Retry or Get help buttons that do
 * nothing. The other four callbacks must be given.
 */
@Composable
internal fun PrinterStatusFlyout(
    printerState: PrinterState,
    batteryLevel: BatteryLevel,
    onRetryClick: () -> Unit = {},
    onGetHelpClick: () -> Unit = {},
    onTurnOnBluetoothClick: () -> Unit,
    onBluetoothPermissionClick: () -> Unit,
    onBuyPaperClick: () -> Unit,
    onUpdateFirmwareClick: (currentFirmwareVersion: String, newFirmware: BundledFirmware) -> Unit
) {
    Column(
        modifier = Modifier
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .focusInput()
            .padding(
                start = SpectrumTheme.dimensions.spaceXl,
                top = SpectrumTheme.dimensions.spaceXl,
                end = SpectrumTheme.dimensions.spaceXl,
                bottom = SpectrumTheme.dimensions.space2xl
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both DI lookups run inside the Column content on every composition pass of this block,
        // so the panel shows whatever printer type and version checker DI returns at that moment.
        val currentPrinterType = DI.providePrinterTypeManager().getCurrentPrinterType()
        val versionChecker = DI.provideVersionChecker()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpectrumTheme.dimensions.spaceXs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take all width the icon does not use, which pushes the
            // battery icon to the end of the row.
            Text(
                text = stringResource(id = title(printerState)),
                modifier = Modifier.weight(1f),
                style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault)
            )
            // The icon appears only when the level maps to a drawable (Unknown gives null) and the
            // printer is not SIX_INCH. The red tint depends on printerState, not on batteryLevel,
            // so LowBattery with a High level still draws the full-battery icon in danger color.
            batteryStatusIcon(batteryLevel)?.let { icon ->
                if (currentPrinterType != PrinterType.SIX_INCH) {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        tint = if (printerState == PrinterState.LowBattery) {
                            SpectrumTheme.colors.iconDanger
                        } else {
                            SpectrumTheme.colors.iconDefault
                        }
                    )
                }
            }
        }
        // subTitle returns a pair of resource id and format arguments, and the list is spread into
        // stringResource's vararg. For Ready, the single displayName argument fills the resource's
        // placeholder. States with emptyList must map to strings that have no placeholders.
        val (subTitle, args) = subTitle(printerState, currentPrinterType, versionChecker.isAtLeast31())
        Text(
            text = stringResource(
                id = subTitle,
                *args.toTypedArray()
            ),
            style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textSecondary)
        )


        // Buttons are gathered as composable lambdas first, so the spaced container Column below
        // is emitted only when there is at least one. Order of adding is display order.
        val buttons = buildList<@Composable () -> Unit> {
            when {
                // The buy-paper action is added before the second when runs, so these three states
                // show Buy paper first and Retry second. For example, NoPaper yields two buttons.
                printerState is PrinterState.NoPaper || printerState == PrinterState.NoCartridge || printerState == PrinterState.EmptyCartridge -> {
                    add {
                        PrinterStatusButton(
                            onBuyPaperClick,
                            R.string.printer_status_action_button_no_paper
                        )
                    }
                }
            }

            // This when adds at most one more button per state. States that reach else add nothing
            // here, including UpdatingFirmware, which shows the progress row instead.
            when (printerState) {
                is PrinterState.PaperJam -> {
                    add {
                        PrinterStatusButton(
                            onGetHelpClick,
                            R.string.printer_status_action_button_get_help
                        )
                    }
                }

                is PrinterState.NoPaper,
                PrinterState.NoCartridge,
                PrinterState.EmptyCartridge,
                PrinterState.RemovePrint,
                PrinterState.TooHot -> {
                    add {
                        PrinterStatusButton(
                            onRetryClick,
                            R.string.printer_status_action_button_retry
                        )
                    }
                }

                is PrinterState.BluetoothOff -> {
                    add {
                        PrinterStatusButton(
                            onTurnOnBluetoothClick,
                            R.string.printer_status_action_button_open_bluetooth_settings
                        )
                    }
                }

                is PrinterState.NewFirmware -> {
                    // With the battery too low, no update button is added, and subTitle shows the
                    // low-battery error instead of the version. The button list is then empty, so
                    // the button column is skipped entirely.
                    if (!printerState.isBatteryTooLow) {
                        add {
                            // The lambda reads oldVersion and bundledFirmware from this
                            // NewFirmware state, so the click reports the versions that were shown
                            // when the button was composed.
                            PrinterStatusButton(
                                { onUpdateFirmwareClick(printerState.oldVersion, printerState.bundledFirmware) },
                                R.string.printer_status_action_button_update_firmware
                            )
                        }
                    }
                }

                is PrinterState.BluetoothPermissionNotGranted -> {
                    add {
                        PrinterStatusButton(
                            onBluetoothPermissionClick,
                            R.string.printer_status_no_bluetooth_permission_button
                        )
                    }
                }

                else -> {}
            }

        }
        if (buttons.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(top = SpectrumTheme.dimensions.spaceXl),
                verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceXl),
                horizontalAlignment = Alignment.Start,
            ) {
                buttons.forEach { it.invoke() }
            }
        }

        // The progress row is independent of the button list and is centered with a fixed 48dp
        // height, even though the parent Column aligns its other children to the start.
        if (printerState is PrinterState.UpdatingFirmware) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = SpectrumTheme.dimensions.spaceXl)
                    .height(48.dp),
                horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = SpectrumTheme.colors.textTertiary,
                    strokeWidth = 2.dp
                )
                // The label switches from the transferring text to the processing text once
                // isFirmwareTransferred is true. uppercase() is applied to the resolved, localized
                // string, not to the resource.
                Text(
                    text = if (printerState.isFirmwareTransferred) {
                        stringResource(R.string.printer_status_processing_update_progress)
                    } else {
                        stringResource(R.string.printer_status_transferring_firmware_progress)
                    }.uppercase(),
                    style = SpectrumTheme.textStyles.footnoteCommitMono(SpectrumTheme.colors.textTertiary)
                )
            }
        }
    }
}

/**
 * Maps each battery level to a drawable: Critical to 0, Low to 25, Medium to 75, High to 100.
 * Unknown returns null, and the caller then shows no icon at all.
 */
@DrawableRes
private fun batteryStatusIcon(batteryLevel: BatteryLevel): Int? {
    return when(batteryLevel) {
        BatteryLevel.Critical -> R.drawable.ic_battery_0
        BatteryLevel.Low -> R.drawable.ic_battery_25
        BatteryLevel.Medium -> R.drawable.ic_battery_75
        BatteryLevel.High -> R.drawable.ic_battery_100
        BatteryLevel.Unknown -> null
    }
}

/**
 * An exhaustive when used as an expression with no else branch, so any new PrinterState variant
 * must get a title here before the code compiles. Object states are matched by equality, and
 * states that carry data are matched by type.
 */
@StringRes
private fun title(printerState: PrinterState) = when (printerState) {
    PrinterState.Ready -> R.string.printer_status_ready_title
    PrinterState.Printing -> R.string.printer_status_printing_title
    PrinterState.Disconnected -> R.string.printer_status_disconnected_title
    PrinterState.LowBattery -> R.string.printer_status_low_battery_title
    PrinterState.BluetoothOff -> R.string.printer_status_no_bluetooth_title
    is PrinterState.BluetoothPermissionNotGranted -> when {
        // A denied permission gets its own title, separate from the ordinary not-yet-granted case.
        printerState.denied -> R.string.printer_status_no_bluetooth_permission_title_denied
        else -> R.string.printer_status_no_bluetooth_permission_title
    }
    PrinterState.UnknownError -> R.string.printer_status_unknown_error_title
    is PrinterState.NoPaper -> R.string.printer_status_no_paper_title
    PrinterState.NoCartridge -> R.string.printer_status_no_cartridge_title
    PrinterState.EmptyCartridge -> R.string.printer_status_empty_cartridge_title
    PrinterState.TooHot -> R.string.printer_status_too_hot_title
    PrinterState.PaperJam -> R.string.printer_status_paper_jam_title
    PrinterState.RemovePrint -> R.string.printer_status_remove_print_title
    is PrinterState.NewFirmware -> R.string.printer_status_new_firmware_title
    is PrinterState.UpdatingFirmware -> R.string.printer_status_updating_firmware_title
    is PrinterState.FirmwareUpdated -> R.string.printer_status_firmware_updated_title
    is PrinterState.FirmwareUpdateFailed -> R.string.printer_status_firmware_update_failed_title
}

/**
 * Returns a resource id paired with its format arguments. The list length must match the
 * placeholders in the chosen string, or formatting fails at runtime. Like title, it must stay
 * exhaustive over PrinterState.
 */
@SuppressLint("InlinedApi")
private fun subTitle(
    printerState: PrinterState,
    printerType: PrinterType,
    versionIsAtLeast31: Boolean
) = when (printerState) {
    // Ready is one of the few states with an argument: the printer type's displayName is inserted
    // into the ready text.
    PrinterState.Ready -> R.string.printer_status_ready_sub_title to listOf(printerType.displayName)
    PrinterState.Printing -> R.string.printer_status_printing_sub_title to emptyList()
    PrinterState.Disconnected -> R.string.printer_status_disconnected_sub_title to emptyList()
    PrinterState.LowBattery -> R.string.printer_status_low_battery_sub_title to emptyList()
    PrinterState.BluetoothOff -> R.string.printer_status_no_bluetooth_sub_title to emptyList()
    is PrinterState.BluetoothPermissionNotGranted -> when {
        // Only a denied permission uses versionIsAtLeast31. When the flag is true it chooses the
        // nearby-devices text, otherwise the location text. A permission that is simply not yet
        // granted ignores the flag.
        printerState.denied -> {
            when {
                versionIsAtLeast31 -> R.string.printer_status_no_nearby_devices_permission_sub_title
                else -> R.string.printer_status_no_location_permission_sub_title
            } to emptyList()
        }
        else -> R.string.printer_status_no_bluetooth_permission_sub_title to emptyList()
    }
    PrinterState.UnknownError -> R.string.printer_status_unknown_error_sub_title to emptyList()
    PrinterState.TooHot -> R.string.printer_status_too_hot_sub_title to emptyList()
    PrinterState.PaperJam -> R.string.printer_status_paper_jam_sub_title to emptyList()
    PrinterState.RemovePrint -> R.string.printer_status_remove_print_sub_title to emptyList()
    is PrinterState.UpdatingFirmware -> R.string.printer_status_updating_firmware_sub_title to emptyList()
    is PrinterState.NoPaper -> R.string.printer_status_no_paper_sub_title to emptyList()
    is PrinterState.NoCartridge -> R.string.printer_status_no_cartridge_sub_title to emptyList()
    is PrinterState.EmptyCartridge -> R.string.printer_status_empty_cartridge_sub_title to emptyList()
    is PrinterState.NewFirmware ->
        when {
            // Low battery returns the error text with no arguments. Otherwise the version argument
            // is bundledFirmware.firmware rendered with toString(), so what is shown depends on
            // that type's toString.
            printerState.isBatteryTooLow -> R.string.printer_status_new_firmware_battery_too_low_error to emptyList()
            else -> R.string.printer_status_new_firmware_sub_title to listOf(printerState.bundledFirmware.firmware.toString())
        }

    is PrinterState.FirmwareUpdated ->
        R.string.printer_status_firmware_updated_sub_title to listOf(printerState.version)
    is PrinterState.FirmwareUpdateFailed ->
        R.string.printer_status_firmware_update_failed_sub_title to listOf(printerState.version)
}
