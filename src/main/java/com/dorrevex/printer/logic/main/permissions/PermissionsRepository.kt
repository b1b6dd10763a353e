/*
 * Mutable flags noting whether each of four permissions was selected.
 */
package com.dorrevex.printer.logic.main.permissions

interface PermissionsRepository {

    var readPermissionSelected: Boolean

    var writePermissionSelected: Boolean

    var locationPermissionSelected: Boolean

    var cameraPermissionSelected: Boolean
}
