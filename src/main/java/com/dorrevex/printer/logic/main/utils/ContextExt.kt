package com.dorrevex.printer.logic.main.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import com.dorrevex.printer.common.log

fun Context.openAppLanguageSettings() {
    try {
        val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS)
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    } catch (ex: Exception) {
        log(ex)
    }
}

fun Context.openNotificationsSettings() {
    try {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
        this.startActivity(intent)
    } catch (ex: Exception) {
        log(ex)
    }
}

fun Context.rateApp() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, getGooglePlayURI()))
    } catch (ex: ActivityNotFoundException) {
        log(ex)
    }
}

/**
 * A null receiver and a package whose versionName is null both yield an empty string.
 */
fun Context?.getAppVersion(): String {
    return this?.let {
        val packageInfo: PackageInfo? = packageManager?.getPackageInfo(packageName, 0)
        packageInfo?.versionName
    }.orEmpty()
}

@Suppress("PrivatePropertyName")
private fun Context.getGooglePlayURI(): Uri {
    val GOOGLE_PLAY_LINK_FORMAT = "market://details?id=%s"
    return Uri.parse(String.format(GOOGLE_PLAY_LINK_FORMAT, getRevisedPackageName()))
}

/**
 * Drops a trailing .debug so the details link uses the base package id: com.example.app.debug
 * becomes com.example.app, and a name without that suffix is returned unchanged.
 */
private fun Context.getRevisedPackageName(): String {
    val debugKeyword = ".debug"
    return this.packageName.removeSuffix(debugKeyword)
}

fun Context?.isBluetoothEnabled(): Boolean {
    try {
        val bluetoothAdapter: BluetoothAdapter? = this
            ?.getSystemService(BluetoothManager::class.java)
            ?.adapter
        // Returns false when the receiver is null or there is no Bluetooth service or adapter; a
        // thrown exception is logged and also leads to the false below.
        return bluetoothAdapter?.isEnabled ?: false
    } catch (ex: Exception) {
        log(ex)
    }
    return false
}
