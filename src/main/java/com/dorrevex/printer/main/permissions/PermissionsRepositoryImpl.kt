/*
 * Keeps four permission flags in the given SharedPreferences. Each flag is a delegated property
 * that reads and writes its own key. Values pass through a Moshi converter adapter, and a key that
 * has not been stored yet reads as false.
 */
package com.dorrevex.printer.main.permissions

import android.content.SharedPreferences

import com.elpassion.android.commons.sharedpreferences.asPropertyWithDefault
import com.elpassion.android.commons.sharedpreferences.createSharedPrefs
import com.elpassion.android.commons.sharedpreferences.moshiadapter.moshiConverterAdapter
import com.dorrevex.printer.logic.main.permissions.PermissionsRepository

class PermissionsRepositoryImpl(sharedPreferences: SharedPreferences) : PermissionsRepository {
    /**
     * One store is shared by all four properties, and the lambda supplies the same
     * SharedPreferences instance on every access.
     */
    private val booleansRepository = createSharedPrefs<Boolean?>({ sharedPreferences }, moshiConverterAdapter())

    override var readPermissionSelected by booleansRepository.asPropertyWithDefault(USER_DENIED_READ_PERMISSION, false)

    override var writePermissionSelected by booleansRepository.asPropertyWithDefault(USER_DENIED_WRITE_PERMISSION, false)

    override var locationPermissionSelected by booleansRepository.asPropertyWithDefault(USER_DENIED_LOCATION_PERMISSION, false)

    override var cameraPermissionSelected by booleansRepository.asPropertyWithDefault(USER_DENIED_CAMERA_PERMISSION, false)

}

/**
 * These key strings name where each flag is saved. Renaming one makes earlier saved values
 * unreachable, so that flag reads false again.
 */
private const val USER_DENIED_READ_PERMISSION = "USER_DENIED_READ_PERMISSION"
private const val USER_DENIED_WRITE_PERMISSION = "USER_DENIED_WRITE_PERMISSION"
private const val USER_DENIED_LOCATION_PERMISSION = "USER_DENIED_LOCATION_PERMISSION"
private const val USER_DENIED_CAMERA_PERMISSION = "USER_DENIED_CAMERA_PERMISSION"
