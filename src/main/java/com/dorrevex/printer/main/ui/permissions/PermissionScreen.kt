/*
 * Renders a full-width permission prompt for one PermissionData: an optional icon, title and
 * description centred in the middle, and an optional full-width button at the bottom that calls
 * onProceed. Four private lookups map the data's subtype to drawable and string resources. Each
 * lookup returns null for any subtype it doesn't handle, so that element is simply left out. Only
 * the button label depends on the status, switching to the settings label when the status is
 * NEVER_ASK_AGAIN.
 */
package com.dorrevex.printer.main.ui.permissions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus

/**
 * Stateless: the caller supplies the data and decides what onProceed does, and the same callback
 * fires whatever label the button shows.
 */
@Composable
fun PermissionScreen(
    permissionData: PermissionData,
    onProceed: () -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg, vertical = SpectrumTheme.dimensions.spaceMd),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one after the text block have equal weight, so leftover height is
        // split evenly and the text block sits midway between the top padding and the button.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
            verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services skip the icon and rely on the
            // title and description text.
            permissionIconRes(permissionData)?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    colorFilter = ColorFilter.tint(color = SpectrumTheme.colors.iconDefault)
                )
            }
            permissionTitle(permissionData)?.let { title ->
                Text(text = stringResource(title), style = SpectrumTheme.textStyles.title1(color = SpectrumTheme.colors.textDefault), textAlign = TextAlign.Center)
            }
            // The three lookups are independent, so a subtype could show any subset of icon, title
            // and description, with spacedBy gaps only between the items present.
            permissionDescription(permissionData)?.let { description ->
                Text(text = stringResource(description), style = SpectrumTheme.textStyles.callout(color = SpectrumTheme.colors.textTertiary), textAlign = TextAlign.Center)
            }
        }

        Spacer(modifier = Modifier.weight(1f))

        // With no label the button is not drawn, and onProceed cannot be triggered from this
        // screen.
        buttonTitle(permissionData)?.let { title ->
            PolaroidButton(
                modifier = Modifier.fillMaxWidth(),
                type = ButtonType.Default(title),
                style = PolaroidButtonStyle(),
                onClick = onProceed,
            )
        }
    }
}

/**
 * Location and Bluetooth share one icon, while Camera has its own.
 */
private fun permissionIconRes(data: PermissionData): Int? =
    when (data) {
        is PermissionData.Location,
        is PermissionData.Bluetooth -> R.drawable.ic_status_two_inch_offline
        is PermissionData.Camera -> R.drawable.ic_camera
        else -> null
    }

private fun permissionTitle(data: PermissionData): Int? =
    when (data) {
        is PermissionData.Location -> R.string.permissions_location_title
        is PermissionData.Bluetooth -> R.string.permissions_bluetooth_title
        is PermissionData.Camera -> R.string.permissions_camera_title
        else -> null
    }

/**
 * Camera uses its sub_title string here, where the other two subtypes use a description string.
 */
private fun permissionDescription(data: PermissionData): Int? =
    when (data) {
        is PermissionData.Location -> R.string.permissions_location_description
        is PermissionData.Bluetooth -> R.string.permissions_bluetooth_description
        is PermissionData.Camera -> R.string.permissions_camera_sub_title
        else -> null
    }

/**
 * For example, Bluetooth with NEVER_ASK_AGAIN gets permissions_settings_button, and with any other
 * status it gets permissions_allow_bluetooth_button. The settings label is shared by all three
 * subtypes.
 */
private fun buttonTitle(data: PermissionData): Int? =
    when (data) {
        is PermissionData.Location -> when (data.status) {
            PermissionsStatus.NEVER_ASK_AGAIN -> R.string.permissions_settings_button
            else -> R.string.permissions_allow_access_button
        }

        is PermissionData.Bluetooth -> when (data.status) {
            PermissionsStatus.NEVER_ASK_AGAIN -> R.string.permissions_settings_button
            else -> R.string.permissions_allow_bluetooth_button
        }

        is PermissionData.Camera -> when (data.status) {
            PermissionsStatus.NEVER_ASK_AGAIN -> R.string.permissions_settings_button
            else -> R.string.permissions_proceed_button
        }

        else -> null
    }
