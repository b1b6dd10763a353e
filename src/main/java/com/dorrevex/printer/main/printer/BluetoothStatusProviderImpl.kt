/*
 * Tracks whether Bluetooth is on and exposes it as an Observable that replays the latest value to
 * new subscribers. The relay is seeded once from the default adapter at construction, then updated
 * by a broadcast receiver that each created activity registers and unregisters when destroyed.
 * Updates only arrive while this object is registered as activity lifecycle callbacks.
 */
package com.dorrevex.printer.main.printer

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.put
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

import io.reactivex.Observable

class BluetoothStatusProviderImpl : BluetoothStatusProvider, EmptyActivityLifecycleCallbacks {

    private val statusS = BehaviorRelay.create<Boolean>()

    override val bluetoothStatusS: Observable<Boolean> = statusS

    init {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A missing adapter (no Bluetooth hardware) counts as off, so the relay always holds a
        // value from construction.
        statusS.put(bluetoothAdapter != null && bluetoothAdapter.isEnabled)
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Transitional states report the state being entered, so TURNING_OFF already reads
                // false; the ERROR default or any other value leaves the status unchanged.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_OFF -> statusS.put(false)
                    BluetoothAdapter.STATE_ON -> statusS.put(true)
                    BluetoothAdapter.STATE_TURNING_OFF -> statusS.put(false)
                    BluetoothAdapter.STATE_TURNING_ON -> statusS.put(true)
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // The same receiver instance is registered with every created activity, and each
        // registration is removed in onActivityDestroyed.
        activity.registerReceiver(mReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity?.unregisterReceiver(mReceiver)
        super.onActivityDestroyed(activity)
    }
}
