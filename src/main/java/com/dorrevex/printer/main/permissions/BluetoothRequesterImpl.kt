/*
 * Asks the user to turn Bluetooth on, or opens the Bluetooth settings, from the MainActivity it
 * tracks through activity lifecycle callbacks. request and openBluetoothSettings suspend until the
 * launched screen returns, and do nothing while no MainActivity is stored. check reads the default
 * adapter directly and needs no activity.
 */
package com.dorrevex.printer.main.permissions

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.logic.main.permissions.BluetoothRequester
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

class BluetoothRequesterImpl : BluetoothRequester, EmptyActivityLifecycleCallbacks {

    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(_activity: Activity) {
        // Clears the reference when the tracked activity goes, so a stale activity is never kept.
        if (_activity == activity) {
            activity = null
        }
        super.onActivityDestroyed(_activity)
    }

    override suspend fun request() {
        activity?.let {
            val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // This suspends until the system enable dialog closes, and the result is not
            // inspected, so callers learn the outcome only through check.
            it.startActivityAwaitResult(enableBluetoothIntent, REQUEST_ENABLE_BT)
        }
    }

    override suspend fun check(): Boolean {
        // A device with no Bluetooth adapter returns null here, which is reported as false.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

    override suspend fun openBluetoothSettings() {
        activity?.let {
            val locationSettings = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            it.startActivityAwaitResult(locationSettings)
        }
    }
}

private const val REQUEST_ENABLE_BT = 1
