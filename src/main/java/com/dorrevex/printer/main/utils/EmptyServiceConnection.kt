package com.dorrevex.printer.main.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * A binding that only keeps the bound service alive; the callers talk to the service through its
 * static members, so the binder itself is not used.
 */
class EmptyServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
