/*
 * Pairs a permission status with the texts a permission screen shows for it. Each subclass takes
 * only the status and fixes its four Text values from PermissionText constants. Because data class
 * members come from the primary constructor, equality, hashCode and copy depend on status alone.
 * Storage is the only case whose text changes with the status.
 */
package com.dorrevex.printer.logic.main.permissions

import com.dorrevex.printer.logic.main.PermissionText
import com.dorrevex.printer.logic.main.Text

sealed class PermissionData {
    abstract val permissionTitle: Text
    abstract val permissionDescription: Text
    abstract val screenTitle: Text
    abstract val screenSubTitle: Text
    /**
     * This is the only constructor value of every subclass. The Text properties follow from the
     * subclass, and for Storage also from this value.
     */
    abstract val status: PermissionsStatus

    data class Camera(override val status: PermissionsStatus) : PermissionData() {
        /**
         * Camera uses the denied texts whatever the status, unlike the plain permission texts of
         * the other cases.
         */
        override val permissionTitle: Text = PermissionText.CAMERA_PERMISSION_DENIED_TITLE
        override val permissionDescription: Text = PermissionText.CAMERA_PERMISSION_DENIED_SUB_TITLE
        override val screenTitle: Text = PermissionText.CAMERA_SCREEN_TITLE
        override val screenSubTitle: Text = PermissionText.CAMERA_SCREEN_SUB_TITLE
    }

    data class Location(override val status: PermissionsStatus) : PermissionData() {
        override val permissionTitle: Text = PermissionText.LOCATION_PERMISSION_TITLE
        override val permissionDescription: Text = PermissionText.LOCATION_PERMISSION_SUB_TITLE
        override val screenTitle: Text = PermissionText.LOCATION_SCREEN_TITLE
        override val screenSubTitle: Text = PermissionText.LOCATION_SCREEN_SUB_TITLE
    }

    /**
     * Shares the location screen's texts; only the permission row names Bluetooth.
     */
    data class Bluetooth(override val status: PermissionsStatus) : PermissionData() {
        override val permissionTitle: Text = PermissionText.BLUETOOTH_PERMISSION_TITLE
        override val permissionDescription: Text = PermissionText.BLUETOOTH_PERMISSION_SUB_TITLE
        override val screenTitle: Text = PermissionText.LOCATION_SCREEN_TITLE
        override val screenSubTitle: Text = PermissionText.LOCATION_SCREEN_SUB_TITLE
    }

    data class Storage(override val status: PermissionsStatus) : PermissionData() {
        override val permissionTitle: Text = PermissionText.STORAGE_PERMISSION_TITLE
        override val permissionDescription: Text = PermissionText.STORAGE_PERMISSION_SUB_TITLE
        override val screenTitle: Text = PermissionText.STORAGE_SCREEN_TITLE
        /**
         * The subtitle is picked once, when the object is built. DEFAULT and GRANTED give the
         * default subtitle; NOT_GRANTED and NEVER_ASK_AGAIN give the not-granted one. The
         * exhaustive when forces a branch for any new status value.
         */
        override val screenSubTitle: Text = when (status) {
            PermissionsStatus.DEFAULT,
            PermissionsStatus.GRANTED -> PermissionText.STORAGE_SCREEN_SUB_TITLE_DEFAULT
            PermissionsStatus.NOT_GRANTED,
            PermissionsStatus.NEVER_ASK_AGAIN -> PermissionText.STORAGE_SCREEN_SUB_TITLE_NOT_GRANTED
        }
    }
}
