/*
 * Holds one print job's input and progress: file name and data, paper and cartridge settings, copy
 * counts, the latest status with its parameters, transfer sizes, and the target Bluetooth device
 * or network address. cancelJob only records a request; it has no effect once isCancellable is
 * false.
 */
package com.calravio.ppvp;

import android.bluetooth.BluetoothDevice;

import java.net.InetAddress;

public class PrintJob
{
    public String fileName;
    public byte[] currentData;
    public int paperValue;
    public int cartridgeType;
    int connectionType;
    public int numCopies;
    public int numCopiesPrinted;
    public int currentStatus = -1;
    public int statusParam1;
    public int statusParam2;
    public int statusParam3;
    public int dataTotalSize;
    public int dataTransferred;
    public byte paperCountCalculated;
    public byte paperCountCounted;
    public BluetoothDevice bluetoothDevice;
    public String extraInfo;
    int lastStatus = -1;
    boolean cancelRequested = false;
    public boolean isCancellable = true;
    public InetAddress address;

    /**
     * Only records the request, and only while the job is cancellable.
     */
    public void cancelJob()
    {
        if(isCancellable)
            cancelRequested = true;
    }
}
