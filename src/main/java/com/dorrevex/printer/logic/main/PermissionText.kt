/*
 * Text keys for storage, location, camera and Bluetooth permission titles and subtitles; because
 * they are Text values, they can be passed to Notifier or Toaster.
 */
package com.dorrevex.printer.logic.main

enum class PermissionText : Text {
    STORAGE_PERMISSION_TITLE,
    STORAGE_PERMISSION_SUB_TITLE,
    STORAGE_SCREEN_TITLE,
    STORAGE_SCREEN_SUB_TITLE_DEFAULT,
    STORAGE_SCREEN_SUB_TITLE_NOT_GRANTED,
    LOCATION_PERMISSION_TITLE,
    LOCATION_PERMISSION_SUB_TITLE,
    LOCATION_SCREEN_TITLE,
    LOCATION_SCREEN_SUB_TITLE,
    CAMERA_PERMISSION_DENIED_TITLE,
    CAMERA_PERMISSION_DENIED_SUB_TITLE,
    CAMERA_SCREEN_TITLE,
    CAMERA_SCREEN_SUB_TITLE,
    BLUETOOTH_PERMISSION_TITLE,
    BLUETOOTH_PERMISSION_SUB_TITLE
}
