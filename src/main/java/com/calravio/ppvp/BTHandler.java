/*
 * Finds and connects to a brand-named Bluetooth printer through one shared instance from
 * getBtHandler. A broadcast receiver sorts discovered devices whose names contain a brand string
 * into foundDevices when bonded and into unBondedDevices when not. checkAndConnectToDevice
 * reconnects the remembered device, or scans bonded devices and opens an insecure RFCOMM socket to
 * the first that connects. If none connects, it can start bonding with P2PService.specificPrinter
 * and restart discovery. The connecting flag marks a blocking connect, and isBusy and
 * getConnectedBluetoothDevice report it.
 */
package com.calravio.ppvp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BTHandler {

	/**
	 * Null when the default adapter lookup throws; reassigned after a failed bonded connect.
	 */
	private BluetoothAdapter adapter;
	private Set<BluetoothDevice> bondedDevices;
	private BluetoothSocket socket = null;
	private BluetoothDevice connectedDevice = null;

	private Object lock = new Object();
	/**
	 * True only while a blocking connect runs; it makes checkAndConnectToDevice return early and
	 * getConnectedBluetoothDevice return null.
	 */
	private boolean connecting = false;
	private ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
	/**
	 * A copy-on-write list, so the loop in checkAndConnectToDevice iterates a snapshot even if the
	 * receiver adds devices meanwhile.
	 */
	public static List<BluetoothDevice> unBondedDevices = new CopyOnWriteArrayList<BluetoothDevice>();

	// The BroadcastReceiver that collects discovered printer devices
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {

				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				try {
					if (device.getBondState() == BluetoothDevice.BOND_BONDED) {

						new StringBuilder("BTDevice found: ")
								.append(device.getName()).append(" - ")
								.append(device.getBluetoothClass()).append(": ")
								.append(device.getBondState()).append(": ")
								.append(device.getType()).append(": ")
								.append(device.getAddress());
						// A device qualifies only with a non-null name containing any of the three
						// brand strings.
						if (device.getName() != null
								&& (device.getName().contains(
										P2PService.brandName)
								|| device.getName().contains(
										P2PService.brandName1)
								|| device.getName().contains(
										P2PService.brandName2))) {

							// Remove then add keeps one entry per device and moves a repeat
							// sighting to the end.
							if (foundDevices.contains(device))
								foundDevices.remove(device);
							foundDevices.add(device);
						}
					} else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
						new StringBuilder("BTDevice available: ")
								.append(device.getName()).append(" - ")
								.append(device.getBluetoothClass()).append(": ")
								.append(device.getBondState()).append(": ")
								.append(device.getType()).append(": ")
								.append(device.getAddress());
						if (device.getName() != null
								&& (device.getName().contains(
										P2PService.brandName)
								|| device.getName().contains(
										P2PService.brandName1)
								|| device.getName().contains(
										P2PService.brandName2))) {

							if (unBondedDevices.contains(device))
								unBondedDevices.remove(device);
							unBondedDevices.add(device);
						}
					}
				} catch (Exception e) {
				}
			}
		}

	};

	Context context;

	/**
	 * Only ACTION_FOUND is acted on by the receiver, although four actions are registered.
	 */
	private BTHandler(Context context) {
		this.context = context;
		try {
			adapter = BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) {
			adapter = null;
		}

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(
				BluetoothDevice.ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(receiver, filter);

		// If discovery throws, the receiver is unregistered before rethrowing; getBtHandler
		// swallows the exception and returns a still-null instance.
		if (P2PService.brandName.startsWith("Hi")) {
			try {
				adapter.startDiscovery();
			} catch (RuntimeException e) {
				context.unregisterReceiver(receiver);
				throw e;
			}
		}
	}

	/**
	 * Created once; the context from the first call is kept for registering and unregistering the
	 * receiver.
	 */
	public static BTHandler getBtHandler(Context context) {
		try {
			if (instance == null) {
				instance = new BTHandler(context);
			}
		} catch (Exception e) {
		}
		return instance;
	}

	public static boolean isBusy() {
		if (instance != null)
			return instance.connecting;
		else
			return false;
	}

	public void checkAndConnectToDevice() {
		try {
			if (connecting)
				return;
			// A remembered device that is still bonded takes the reconnect branch at the end;
			// otherwise bonded devices are scanned.
			if (connectedDevice == null
					|| connectedDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
				bondedDevices = adapter.getBondedDevices();

				for (BluetoothDevice device : bondedDevices) {
					String name = device.getName();
					String address = device.getAddress();

					new StringBuilder("BT Device found: ").append(name)
							.append(", ").append(address);
					if (name != null && (name.contains(P2PService.brandName)
							|| name.contains(P2PService.brandName1)
							|| name.contains(P2PService.brandName2))) {
						new StringBuilder("BT Device found: ").append(name)
								.append(", ").append(address).append(": ")
								.append(device.getBondState());
						// Matching bonded devices are tried in set order, and the loop stops at
						// the first whose socket connect succeeds.
						if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
							try {
								connecting = true;
								if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
									closeSocket();
									socket = device
											.createInsecureRfcommSocketToServiceRecord(sppUuid);
									socket.connect();
									connectedDevice = device;
								} else {
									socket = null;
									connectedDevice = null;
								}
							} catch (Exception e) {
								// A failed connect closes the partial socket, forgets the device
								// and refreshes the adapter, then the loop tries the next match.
								if (socket != null) {
									try {
										socket.close();
									} catch (Exception e1) {
									}
								}
								socket = null;
								connectedDevice = null;
								adapter = BluetoothAdapter.getDefaultAdapter();
							} finally {
								connecting = false;
							}
							if (socket != null)
								break;
						}
					}
				}
				// Auto bonding picks only the first unbonded device whose name contains
				// specificPrinter, calls createBond unless bonding or bonded, waits 3 seconds, and
				// stops the loop either way.
				if (connectedDevice == null) {
					new StringBuilder("Available devices: ")
							.append(foundDevices.size());
					for (BluetoothDevice device : unBondedDevices) {
						try {
							String name = device.getName();
							String address = device.getAddress();

							new StringBuilder(
									"BT Device available: ").append(name)
									.append(", ").append(address);
							if (name != null
									&& P2PService.specificPrinter != null
									&& name.contains(
											P2PService.specificPrinter)) {
								new StringBuilder(
										"Auto bonding with device: ")
										.append(name)
										.append(" ")
										.append(P2PService.specificPrinter);
								if (device.getBondState() != BluetoothDevice.BOND_BONDING
										&& device.getBondState() != BluetoothDevice.BOND_BONDED) {
									device.createBond();
									Thread.sleep(3 * 1000);
								}
								break;
							}
						} catch (Exception e) {

						}
					}
					// Both lists are cleared only when a new discovery starts, so they hold
					// results of the latest scan.
					if (P2PService.brandName.startsWith("Hi")) {
						if (!adapter.isDiscovering()) {
							foundDevices.clear();
							unBondedDevices.clear();
							adapter.startDiscovery();
						}
					}
				}
			} else {
				// The remembered device is reconnected when its socket is missing or no longer
				// connected.
				if (socket == null) {
					if (connectedDevice.getBondState() == BluetoothDevice.BOND_BONDED)
						connectSocket();
				} else if (!socket.isConnected()) {
					connectSocket();
				}
			}
		} catch (Exception e) {

		}
	}

	public ArrayList<BluetoothDevice> getAvailableDevices() {
		return foundDevices;
	}

	/**
	 * Returns at once if already connected; on any failure it forgets the device so the next check
	 * rescans bonded devices.
	 */
	private void connectSocket() {
		try {
			if (socket != null && socket.isConnected())
				return;
			new StringBuilder("Connecting bluetooth socket...")
					.append(connectedDevice.getName());
			if (connectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
				connecting = true;
				closeSocket();
				socket = connectedDevice
						.createInsecureRfcommSocketToServiceRecord(sppUuid);
				socket.connect();
			} else {
				socket = null;
				connectedDevice = null;
			}
		} catch (Exception e) {
			closeSocket();
			socket = null;
			connectedDevice = null;
		} finally {
			connecting = false;
		}
	}

	/**
	 * May block on a connect when no socket exists; with no remembered device the attempt fails
	 * inside connectSocket and null is returned.
	 */
	public BluetoothSocket getBluetoothSocket() {
		if (socket == null)
			connectSocket();
		if (socket != null)
			return socket;
		else
			return null;
	}

	private static final UUID sppUuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Null while connecting or while the socket is not connected, even if a device is remembered.
	 */
	public BluetoothDevice getConnectedBluetoothDevice() {
		if (connecting == true)
			return null;
		if (socket != null && socket.isConnected())
			return connectedDevice;
		else
			return null;
	}

	/**
	 * Clearing instance makes the next getBtHandler build a fresh handler and register the
	 * receiver again.
	 */
	public void destroy() {
		try {
			this.socket.close();
		} catch (Exception e) {
		}
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		instance = null;
		socket = null;
		connectedDevice = null;
	}

	static BTHandler instance = null;

	/**
	 * The field is cleared only when close succeeds; a null socket throws and is ignored.
	 */
	public void closeSocket() {
		try {
			socket.close();
			socket = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Acts only when Bluetooth is enabled: disable, wait 500 ms, enable, wait 500 ms, so the
	 * caller blocks at least one second; errors are ignored.
	 */
	public static void toggleBluetooth() {
		try {
			if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				BluetoothAdapter.getDefaultAdapter().disable();
				Thread.sleep(500);
				BluetoothAdapter.getDefaultAdapter().enable();
				Thread.sleep(500);
			}
		} catch (Exception e) {

		}
	}

	public void cancelDiscovery() {
		adapter.cancelDiscovery();
	}
}
