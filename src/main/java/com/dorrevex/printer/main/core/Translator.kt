/*
 * Maps each known UI text key from the logic layer to its localized string resource, using nested
 * whens so that every constant of each listed type has an entry. Values of any Text type not
 * listed fall through to the final branch and yield an empty string.
 */
package com.dorrevex.printer.main.core

import android.content.Context
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.ARText
import com.dorrevex.printer.logic.main.AlertText
import com.dorrevex.printer.logic.main.PermissionText
import com.dorrevex.printer.logic.main.PrintDeleteConfirmationText
import com.dorrevex.printer.logic.main.PrinterStatusButtonText
import com.dorrevex.printer.logic.main.Text
import com.dorrevex.printer.logic.main.ToastText

/**
 * Strings are resolved at call time through this context's resources, so they follow its current
 * configuration. getText keeps any styling in the resource, hence the CharSequence result.
 */
fun Context.translate(text: Text): CharSequence {
    // An unmatched Text type returns an empty string rather than failing, so a new type left out
    // here shows as blank text.
    return when (text) {
        is AlertText -> when (text) {
            // Each inner when is used as an expression and must cover every constant, so adding a
            // constant to one of these types fails to compile until a string is mapped here.
            AlertText.OK -> resources.getText(R.string.ok)
            AlertText.CANCEL -> resources.getText(R.string.cancel)
        }

        is ToastText -> when (text) {
            ToastText.TOO_SMALL_FOR_CROP -> resources.getText(R.string.preview_too_small_for_crop)
            ToastText.TRANSPARENT_IMAGE -> resources.getText(R.string.preview_transparent_image)
        }

        is PrintDeleteConfirmationText -> when (text) {
            PrintDeleteConfirmationText.MESSAGE -> resources.getText(R.string.my_prints_delete_confirmation_dialog_message)
            PrintDeleteConfirmationText.YES -> resources.getText(R.string.my_prints_delete_confirmation_dialog_positive_text)
            PrintDeleteConfirmationText.NO -> resources.getText(R.string.my_prints_delete_confirmation_dialog_negative_text)
        }

        is ARText -> {
            when (text) {
                ARText.ADD_AR_TITLE -> resources.getText(R.string.no_ar_title)
                ARText.ADD_AR_MESSAGE -> resources.getText(R.string.no_ar_description)
            }
        }

        is PermissionText -> {
            when (text) {
                PermissionText.STORAGE_PERMISSION_TITLE -> resources.getText(R.string.permissions_storage_title)
                PermissionText.STORAGE_PERMISSION_SUB_TITLE -> resources.getText(R.string.permissions_storage_description)

                // The storage and location screens share the photo library title, so changing that
                // string changes both screens.
                PermissionText.STORAGE_SCREEN_TITLE,
                PermissionText.LOCATION_SCREEN_TITLE -> resources.getText(R.string.permissions_photo_library_screen_title)

                // The subtitle is shared in the same way: the default storage subtitle and the
                // location subtitle show identical text.
                PermissionText.STORAGE_SCREEN_SUB_TITLE_DEFAULT,
                PermissionText.LOCATION_SCREEN_SUB_TITLE -> resources.getText(R.string.permissions_photo_library_screen_sub_title_default)

                PermissionText.STORAGE_SCREEN_SUB_TITLE_NOT_GRANTED -> resources.getText(
                    R.string.permissions_photo_library_screen_sub_title_not_granted
                )

                PermissionText.LOCATION_PERMISSION_TITLE -> resources.getText(R.string.permissions_location_title)
                PermissionText.LOCATION_PERMISSION_SUB_TITLE -> resources.getText(R.string.permissions_location_description)
                PermissionText.CAMERA_PERMISSION_DENIED_TITLE -> resources.getText(R.string.permissions_camera_title)
                PermissionText.CAMERA_PERMISSION_DENIED_SUB_TITLE -> resources.getText(R.string.permissions_camera_sub_title)
                PermissionText.CAMERA_SCREEN_TITLE -> resources.getText(R.string.permissions_camera_screen_title)
                PermissionText.CAMERA_SCREEN_SUB_TITLE -> resources.getText(R.string.permissions_camera_screen_sub_title)
                PermissionText.BLUETOOTH_PERMISSION_TITLE -> resources.getText(R.string.permissions_bluetooth_title)
                PermissionText.BLUETOOTH_PERMISSION_SUB_TITLE -> resources.getText(R.string.permissions_bluetooth_description)
            }
        }

        is PrinterStatusButtonText -> {
            // NoPaper is matched by type, so every instance gets the same label whatever values it
            // carries; the other entries are matched as single values.
            when (text) {
                PrinterStatusButtonText.BluetoothSupport -> resources.getText(R.string.printer_status_action_button_open_bluetooth_settings)
                PrinterStatusButtonText.GetHelp -> resources.getText(R.string.printer_status_action_button_get_help)
                PrinterStatusButtonText.Retry -> resources.getText(R.string.printer_status_action_button_retry)
                is PrinterStatusButtonText.NoPaper -> resources.getText(R.string.printer_status_action_button_no_paper)
                PrinterStatusButtonText.UpdateFirmware -> resources.getText(R.string.printer_status_action_button_update_firmware)
                PrinterStatusButtonText.Empty -> resources.getText(R.string.empty)
            }
        }

        else -> {
            ""
        }
    }
}
