/*
 * Permission kinds that the handler checks or requests.
 */
package com.dorrevex.printer.logic.main.permissions

enum class PermissionType{
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    ACCESS_FINE_LOCATION,
    CAMERA,
    NOTIFICATIONS
}
