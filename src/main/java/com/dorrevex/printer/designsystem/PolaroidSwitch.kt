/*
 * Wraps the Material 3 Switch with colors read from the current SpectrumTheme. The checked state
 * is hoisted: the caller passes isChecked and must update it from onCheckedChange, or the switch
 * will not move.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import com.dorrevex.photo.designsystem.SpectrumTheme

@Composable
fun PolaroidSwitch(
    isChecked: Boolean = false,
    isEnabled: Boolean =  true,
    onCheckedChange: (Boolean) -> Unit
) {
    // Only the thumb, track and unchecked border colors are overridden; disabled colors keep their
    // SwitchDefaults values.
    Switch(
        checked = isChecked,
        onCheckedChange = onCheckedChange,
        enabled = isEnabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = SpectrumTheme.colors.textInverse,
            checkedTrackColor = SpectrumTheme.colors.iconTertiary,
            uncheckedThumbColor = SpectrumTheme.colors.iconSecondary,
            uncheckedTrackColor = SpectrumTheme.colors.borderDisabled,
            uncheckedBorderColor = SpectrumTheme.colors.iconSecondary
        )
    )
}
