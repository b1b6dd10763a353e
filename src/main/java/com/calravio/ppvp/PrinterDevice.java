package com.calravio.ppvp;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.p2p.WifiP2pDevice;

import java.net.InetAddress;

/**
 * Printer found by discovery. connectionType becomes PrintJob.connectionType, where 3 halves the
 * post-job wait.
 */
public class PrinterDevice
{
	public WifiP2pDevice p2pDevice;
	public InetAddress address;
	public String deviceName;
	public int deviceType;
	public BluetoothDevice bluetoothDevice;
	public int connectionType;
	int reserved=0;
	// Discovery passes since the device was last seen; stale entries are dropped.
	public int missedScans=0;

	public int batteryLevel=0;
	
	public PrinterDevice() {
		batteryLevel = 0;
		deviceType = 0;
		address = null;
		bluetoothDevice = null;
		connectionType = 0;
	}
	
	public String toString() {
		return deviceName;
	}

}
