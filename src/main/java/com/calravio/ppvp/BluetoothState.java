/*
 * Lists scan, bond and connection states a Bluetooth device can be in.
 */
package com.calravio.ppvp;

public enum BluetoothState {
    SCANNING,
    BONDING,
    BONDED,
    CONNECTED,
    DISCONNECTED,
    STOPPED_SCANNING,
    ERROR,
    BOND_NONE;
}
