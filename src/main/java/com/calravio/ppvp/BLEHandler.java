/*
 * Manages one Bluetooth LE link to a printer: it scans for devices, connects a GATT client, and
 * streams a byte array in framed packets to the first characteristic of the discovered service
 * while polling the second characteristic for status. One process-wide instance comes from
 * getBleHandler, and both scanCallback and gattCallback are built with a reference back to it.
 * startScan and stopScan run as tasks on a single-thread executor and schedule follow-ups on a
 * main-looper Handler. A transfer begins when setTransferData sends a header packet and continues
 * with sendData chunks. isWritingData and readPending stop pollStatus from reading while a write
 * or read is pending, and changeData clears both.
 */
package com.calravio.ppvp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ble.BleGattCallback;
import ble.BleScanCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BLEHandler {
    /**
     * Shared handler, created lazily by getBleHandler and set back to null by destroy.
     */
    public static BLEHandler instance;
    public static byte[] jobStatus;
    /**
     * getInfo returns this array, blePrinterStatusErrorReset zeroes its byte 3, and resetState
     * sets it to null.
     */
    public static byte[] printerStatus;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt gatt;
    public BluetoothDevice connectedDevice;
    public BLEDeviceDiscoveryDelegate discoveryDelegate;
    public final Context appContext;
    public BluetoothLeScanner scanner;
    public BluetoothGattService gattService;
    public List devices = new ArrayList();
    public ExecutorService executor;
    public final ArrayList discoveredDevices = new ArrayList();
    public boolean scanning = false;
    public boolean serviceConnected = false;
    /**
     * Payload of the current transfer; dataSent is the offset of the next chunk in it, reset to 0
     * by setTransferData and by the stall path in pollStatus.
     */
    public byte[] file = new byte[0];
    public int dataSent = 0;
    public long lastWriteTime = 0;
    public long transferTime = 0;
    public boolean readPending = false;
    /**
     * pollStatus restarts the transfer from offset 0 once more than 6000 ms have passed since this
     * time while the job status is 17 or 8.
     */
    public long lastSendTime = 0L;
    public String name = P2PService.brandName+"-NOT CONNECTED";
    public Boolean stopPending = false;
    public boolean isWritingData = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Emptied by resetConnections.
     */
    public final HashSet seenAddresses = new HashSet<>();
    /**
     * One callback object is used for every scan, because stopScan must pass the same instance
     * that startScan registered with the scanner.
     */
    public final BleScanCallback scanCallback = new BleScanCallback(this);
    public final BleGattCallback gattCallback = new BleGattCallback(this);

    /**
     * Without all Bluetooth permissions, bluetoothAdapter and scanner stay null, so startScan
     * returns without scanning; the executor is created either way.
     */
    public BLEHandler(Context context) {
        this.appContext = context;
        ensureExecutor();
        if (!BluetoothPermissionsUtil.areAllBTPermissionsGranted(context)) {
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                this.bluetoothAdapter = bluetoothAdapter;
                this.scanner = this.bluetoothAdapter.getBluetoothLeScanner();
            }
        }
    }

    /**
     * Creates the handler on the first call; later calls ignore context. If the constructor
     * throws, the exception is printed, instance stays null and null is returned.
     */
    public static BLEHandler getBleHandler(Context context) {
        try {
            if (instance == null) {
                instance = new BLEHandler(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Clears connection state here and in the shared services after a disconnect or destroy;
     * devices becomes null, not an empty list.
     */
    public final void resetState() {
        this.serviceConnected = false;
        P2PService.availableDevices.clear();
        PrintService.purgeAllJobs();
        P2PService.isBlePrinterFWUpdated = false;
        DeviceButtonListener.forceStop();
        P2PService.bleDeviceDisconnected();
        this.devices = null;
        printerStatus = null;
        this.connectedDevice = null;
        this.readPending = false;
    }

    // Polls the printer status every 500 ms, or resends data when a transfer has stalled
    public final void pollStatus() {
        BluetoothGattService bluetoothGattService = this.gattService;
        // Returning here skips the rescheduling below, so the 500 ms loop ends until something
        // calls pollStatus again.
        if (bluetoothGattService == null || this.connectedDevice == null || this.scanning) {
            return;
        }
        try {
            BluetoothGattService service = this.gatt.getService(bluetoothGattService.getUuid());
            // The status characteristic is index 1 in the service's list; index 0 is the one data
            // is written to.
            BluetoothGattCharacteristic statusCharacteristic = service.getCharacteristic(((BluetoothGattCharacteristic) service.getCharacteristics().get(1)).getUuid());
            if (statusCharacteristic != null) {
                PrintJob currentJob = PrintService.getCurrentJob();
                if (currentJob != null) {
                    int currentStatus = currentJob.currentStatus;
                    // writeCharacteristic sets 17 or 8 while the bytes sent are still short of the
                    // total, so during a transfer only the stall check runs instead of a status
                    // read.
                    if (currentStatus != 17 && currentStatus != 8) {
                        if (!this.isWritingData && !this.readPending) {
                            // Set before the read so the next tick does not start a second read;
                            // changeData or the catch below clears it.
                            this.readPending = true;
                            this.gatt.readCharacteristic(statusCharacteristic);
                        }
                    } else if (System.currentTimeMillis() - this.lastSendTime > 6000) {
                        this.dataSent = 0;
                        this.isWritingData = false;
                        sendData((BluetoothGattCharacteristic) this.gattService.getCharacteristics().get(0));
                    }
                } else if (!this.isWritingData && !this.readPending) {
                    this.readPending = true;
                    this.gatt.readCharacteristic(statusCharacteristic);
                }
                // Rescheduled only when the status characteristic exists; an exception also skips
                // this and ends the loop.
                this.handler.postDelayed(() -> pollStatus(), 500L);
            }
        } catch (Exception | Error e) {
            e.getMessage();
            this.readPending = false;
        }
    }

    public void blePrinterStatusErrorReset() {
        byte[] status = printerStatus;
        if (status != null) {
            // Only byte 3 is zeroed; if no status has been received yet, or resetState has cleared
            // it, nothing happens.
            status[3] = (byte) 0;
        }
    }

    /**
     * Makes a new single-thread executor when the old one is missing or shut down, so scan tasks
     * run one at a time in submission order.
     */
    public final void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            try {
                executor = Executors.newSingleThreadExecutor();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears both busy flags, so the next pollStatus tick may read and the next setTransferData or
     * sendResume may write.
     */
    public void changeData() {
        isWritingData = false;
        readPending = false;
    }

    public void connectToBLE(BluetoothDevice bluetoothDevice) {
        try {
            BluetoothDevice current = connectedDevice;
            // Asking for the device that is already connected, matched by address, does nothing.
            if (current != null && current.getAddress().equals(bluetoothDevice.getAddress())) {
                bluetoothDevice.getName();
                return;
            }
            bluetoothDevice.getName();
            // The previous GATT client is disconnected and closed first, so only one connection is
            // held at a time.
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            // stopScan only queues a task on the executor, so the scan may still be stopping when
            // connectGatt runs.
            stopScan();
            // autoConnect is false, so this makes a direct connection attempt; connection events
            // arrive on gattCallback.
            this.gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback);
        } catch (Exception | Error e) {
        }
    }

    public final boolean isExecutorActive() {
        boolean active = false;
        try {
            if (executor != null) {
                if (!executor.isShutdown() && !executor.isTerminated()) {
                    active = true;
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return active;
    }

    /**
     * Tears down in order: closes GATT, shuts the executor down with a 1-second wait before
     * forcing it, cancels discovery, drops the scanner, clears instance so getBleHandler builds a
     * new handler, removes queued main-thread work, then runs resetState.
     */
    public void destroy() {
        try {
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            if (isExecutorActive()) {
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(1, TimeUnit.SECONDS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    // Restores the interrupt flag so the caller can still see the interruption.
                    Thread.currentThread().interrupt();
                    e.getMessage();
                }
            }
            executor = null;
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            if (scanner != null) {
                scanner = null;
            }
            instance = null;
            if (handler != null) {
                // This cancels the pending pollStatus tick and any delayed stopScan before the
                // handler is set to null.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            resetState();
        } catch (Exception e) {
            e.toString();
        }
    }

    public void discoverServices() {
        if (gatt != null) {
            gatt.discoverServices();
        }
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public Map<String, String> getConnectedDevices() {
        // Returns every entry in the BLEDevices preferences file, with values cast unchecked to
        // strings.
        return (Map<String, String>) appContext.getSharedPreferences("BLEDevices", Context.MODE_PRIVATE).getAll();
    }

    public byte[] getInfo() {
        return printerStatus;
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void resetConnections() {
        name = P2PService.brandName+"-NOT CONNECTED";
        seenAddresses.clear();
    }

    public void sendData(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Sends the next chunk of at most 200 bytes from dataSent. For a 450-byte file, successive
        // calls send bytes 0-199, 200-399 and then 400-449, because 400 + 200 >= 450 trims the
        // last chunk to 50 bytes.
        int packet_size = 200;
        try {
            if (dataSent + packet_size >= file.length) {
                packet_size = file.length -dataSent;
            }

            writeCharacteristic(bluetoothGattCharacteristic.getService().getUuid(), bluetoothGattCharacteristic.getUuid(), dataSent, packet_size, 0, 0);
            // dataSent advances even when the write was refused, because writeCharacteristic
            // reports failure only by clearing isWritingData.
            dataSent += packet_size;
        } catch (Exception | Error e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Sends a 10-byte command packet of type 1 with size and value 0 on the data characteristic.
     * Nothing is sent while disconnected or while another write is pending.
     */
    public void sendResume() {
        try {
            if (!this.serviceConnected || this.gatt == null || this.connectedDevice == null || this.isWritingData) {
                return;
            }
            // Requires a current job; if there is none, the resulting exception is caught below
            // and isWritingData is cleared again.
            PrintService.getCurrentJob().ignorePaperError = false;
            this.isWritingData = true;
            this.writeCharacteristic(this.gattService.getUuid(), ((BluetoothGattCharacteristic) this.gattService.getCharacteristics().get(0)).getUuid(), 0, 0, 1, 0L);
        } catch (SecurityException e) {
            e.getMessage();
            this.isWritingData = false;
        } catch (Exception e) {
            e.getMessage();
            this.isWritingData = false;
        }
    }

    public void setDeviceDiscoveryListener(BLEDeviceDiscoveryDelegate delegate) {
        this.discoveryDelegate = delegate;
    }

    /**
     * Stores the payload and resets progress even when disconnected or busy, then writes a header
     * packet. type selects the command: 1 and 2 send 2 with input.length and timeout, 3 sends 3
     * with input.length and value 0, 4 sends 4 with size 0 and timeout, and any other value sends
     * 0 with airprintFwUpdate.
     */
    public void setTransferData(byte[] input, int type, long timeout, int airprintFwUpdate) {
        try {
            this.file = input;
            this.dataSent = 0;
            this.transferTime = 0;
            if (!this.serviceConnected || this.isWritingData) {
                return;
            }
            // Marks the link busy until a write fails or changeData runs; the data chunks follow
            // through sendData.
            this.isWritingData = true;
            int length = this.file.length;
            this.lastWriteTime = System.currentTimeMillis();
            UUID serviceUUID = this.gattService.getUuid();
            UUID charUUID = ((BluetoothGattCharacteristic) gattService.getCharacteristics().get(0)).getUuid();
            if (type == 2) {
                this.writeCharacteristic(serviceUUID, charUUID, input.length, 0, 2, timeout);
                return;
            }
            if (type == 3) {
                this.writeCharacteristic(serviceUUID, charUUID, input.length, 0, 3, 0L);
                return;
            }
            if (type == 4) {
                this.writeCharacteristic(serviceUUID, charUUID, 0, 0, 4, timeout);
                return;
            }
            // Type 1 is sent to the printer as type 2
            if (type == 1) {
                this.writeCharacteristic(serviceUUID, charUUID, input.length, 0, 2, timeout);
                return;
            }
            // For command type 0, writeCharacteristic keeps only the low byte of airprintFwUpdate.
            this.writeCharacteristic(serviceUUID, charUUID, input.length, 0, 0, airprintFwUpdate);
        } catch (Exception | Error e) {
            this.isWritingData = false;
        }
    }

    /**
     * Runs on the executor and does nothing while a scan is running or a device is connected. It
     * scans with an empty filter list, so every advertiser is reported to scanCallback, and queues
     * stopScan 3000 ms later on the main handler.
     */
    public void startScan() {
        if (!isExecutorActive()) {
            ensureExecutor();
        }
        this.executor.execute(() -> {
            if (this.scanning || this.connectedDevice != null) {
                return;
            }
            try {
                // Asks for the scanner again when it is still null; a missing or disabled adapter
                // ends the attempt.
                if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled() || (this.scanner == null && (this.scanner = this.bluetoothAdapter.getBluetoothLeScanner()) == null)) {
                    return;
                }
                // scanning is set before the permission check and the start call, and each failure
                // path below resets it so that a later startScan is not blocked.
                this.scanning = true;
                this.discoveredDevices.clear();
                // Scan mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(2).build();
                if (!BluetoothPermissionsUtil.areAllBTPermissionsGranted(this.appContext)) {
                    this.scanning = false;
                    return;
                }
                this.scanner.startScan(new ArrayList(), settings, this.scanCallback);
                this.handler.postDelayed(this::stopScan, 3000L);
            } catch (SecurityException e) {
                this.scanning = false;
                e.getMessage();
            } catch (Exception e2) {
                this.scanning = false;
                e2.getMessage();
            }
        });
    }

    /**
     * Runs on the executor after any startScan task queued before it. Only an active scan is
     * stopped; then, unless a service is connected or stopPending is set, discoveredDevices is
     * handed to P2PService on the main thread. stopPending is cleared on every path.
     */
    public void stopScan() {
        if (!isExecutorActive()) {
            ensureExecutor();
        }
        executor.execute(() -> {
            if (this.scanning) {
                this.scanning = false;
                if (this.scanner != null) {
                    try {
                        try {
                            if (!BluetoothPermissionsUtil.areAllBTPermissionsGranted(this.appContext)) {
                                return;
                            }
                            this.scanner.stopScan(this.scanCallback);
                            if (!this.serviceConnected && !this.stopPending) {
                                this.handler.post(() -> P2PService.updateDiscoveredDevices(discoveredDevices));
                            }
                        } catch (IllegalStateException e) {
                        } catch (SecurityException e2) {
                            e2.getMessage();
                        } catch (Exception e3) {
                            e3.getMessage();
                        }
                        return;
                    } finally {
                        this.stopPending = false;
                    }
                }
            }
            this.stopPending = false;
        });
    }

    /**
     * Reads the status characteristic at index 1 at once, without the readPending guard that
     * pollStatus uses; it throws if there is no GATT client or service.
     */
    public void tryRead() {
        BluetoothGattService service = gatt.getService(gattService.getUuid());
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(((BluetoothGattCharacteristic) service.getCharacteristics().get(1)).getUuid());
        gatt.readCharacteristic(characteristic);
    }

    /**
     * Builds and writes one packet. Bytes 0-2 hold fileSize and bytes 3-4 hold databytes, both
     * big-endian. When databytes is 0, the 10-byte command has type in byte 5 and value in bytes
     * 6-9, or only the low byte of value in byte 6 for type 0. Otherwise fileSize is the offset
     * into file; for example, offset 400 and 50 bytes give header 00 01 90 00 32 followed by 50
     * file bytes, 55 bytes in all.
     */
    public void writeCharacteristic(UUID serviceUUID, UUID charUUID, int fileSize, int databytes, int type, long value) {
        try {
            BluetoothGattCharacteristic characteristic = gatt.getService(serviceUUID).getCharacteristic(charUUID);

            if (characteristic != null) {
                int extraLen = databytes == 0 ? 10 : 5;
                byte[] packet = new byte[databytes + extraLen];

                packet[0] = (byte) (fileSize >> 16);
                packet[1] = (byte) (fileSize >> 8);
                packet[2] = (byte) (fileSize);
                packet[3] = (byte) (databytes >> 8);
                packet[4] = (byte) (databytes);

                if (databytes == 0) {
                    packet[5] = (byte) (type);

                    if (type == 0) {
                        packet[6] = (byte) (value);
                    } else {
                        packet[6] = (byte) (value >> 24);
                        packet[7] = (byte) (value >> 16);
                        packet[8] = (byte) (value >> 8);
                        packet[9] = (byte) (value);
                    }
                }

                if (databytes > 0) {
                    PrintJob currentJob = PrintService.getCurrentJob();
                    if (currentJob != null) {

                        // Progress counts bytes through the end of this chunk. Reaching
                        // file.length moves status 17 to 19 or 8 to 4, depending on whether the
                        // job is a firmware update; a smaller count sets 17 or 8.
                        currentJob.dataTransferred = fileSize + databytes;
                        currentJob.dataTotalSize = file.length;
                        if (currentJob.dataTransferred >= currentJob.dataTotalSize) {
                            if (currentJob.currentStatus == 17 || currentJob.currentStatus == 8) {
                                if (currentJob.isEspCamFwUpdate || currentJob.fwUpdateSize > 0) {
                                    currentJob.currentStatus = 19;
                                } else {
                                    currentJob.currentStatus = 4;
                                }
                            }
                        } else {
                            if (currentJob.isEspCamFwUpdate || currentJob.fwUpdateSize > 0) {
                                currentJob.currentStatus = 17;
                            } else {
                                currentJob.currentStatus = 8;
                            }
                        }

                        PrintService.printService.printControllerHandler.sendEmptyMessage(0);
                    }
                }

                // For command packets this copies nothing, but fileSize must still not exceed
                // file.length, or arraycopy throws and the catch clears isWritingData.
                System.arraycopy(file, fileSize, packet, 5, databytes);

                characteristic.setValue(packet);
                // Write type 1 is WRITE_TYPE_NO_RESPONSE.
                characteristic.setWriteType(1);

                // After an accepted write isWritingData stays true; each failure path, including a
                // missing characteristic, clears it.
                if (gatt.writeCharacteristic(characteristic)) {
                    return;
                }
            } else {
                Objects.toString(charUUID);
            }
            isWritingData = false;
        } catch (SecurityException e) {
            isWritingData = false;
            e.getMessage();
        } catch (Exception | Error e) {
            isWritingData = false;
            e.getMessage();
        }
    }

    /**
     * Listener set through setDeviceDiscoveryListener.
     */
    public interface BLEDeviceDiscoveryDelegate {
        void onDeviceDiscovered(ArrayList<BluetoothDevice> devices);
    }
}
