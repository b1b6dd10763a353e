/*
 * Checks or requests a permission by type, returning its status, and opens the permission
 * settings.
 */
package com.dorrevex.printer.logic.main.permissions

interface PermissionHandler {

    suspend fun check(permission: PermissionType): PermissionsStatus
    suspend fun request(permission: PermissionType): PermissionsStatus
    suspend fun openPermissionSettings()
}
