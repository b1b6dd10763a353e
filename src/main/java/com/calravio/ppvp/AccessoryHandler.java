/*
 * Keeps a single static USB accessory connection that is opened, reopened and stopped from static
 * calls, plus a short-lived activity that finishes as soon as it resumes. registerPermission must
 * run first so mUsbManager is set; otherwise checkAccessories fails inside its try and does
 * nothing. checkAccessories opens a new AccessoryConnection only for a known manufacturer with
 * granted permission, and calls stop when no accessory is attached. All shared state is guarded by
 * the static lock object.
 */
package com.calravio.ppvp;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calravio.pickit.application.PickitApplication;
import com.calravio.pickit.commonui.PickitActivity;

public class AccessoryHandler extends PickitActivity {

	public static UsbManager mUsbManager;

	public static PendingIntent mPermissionIntent;
	public static boolean permissionSet = false;
	public static boolean waitingForPermission = false;

	/**
	 * Replaced only when it is null or no longer running; every read and write happens under lock.
	 */
	static AccessoryConnection connection = null;
	static Object lock = new Object();

	/**
	 * Set by stop; checkAccessories refuses to reopen within 2000 ms of it, e.g. stopped at 10000
	 * and called at 11500 gives 1500 and returns, while a call at 12001 proceeds.
	 */
	public static long lastStoppedTime = 0;

	/**
	 * Runs after onResume has returned, and restarts the gallery activity first when the
	 * application is no longer active.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!PickitApplication.stillActive())
				PickitApplication.startActivityWithGallery(AccessoryHandler.this);
			AccessoryHandler.this.finish();
		}
	};

	public static void checkAccessories(Context context, boolean fromCalled) {
		synchronized (lock) {
			try {
				UsbAccessory[] accessories = mUsbManager.getAccessoryList();
				int accSize = accessories != null ? accessories.length : 0;
				if (accSize > 0) {

					// Only the first listed accessory is examined; its manufacturer must equal
					// P2PService.manufacturer or one of three fixed names, otherwise the call does
					// nothing.
					if (accessories[0].getManufacturer().compareTo(
							P2PService.manufacturer) != 0
							&& accessories[0].getManufacturer().compareTo(
									"Calravio") != 0
							&& accessories[0].getManufacturer().compareTo(
									"VuPoint") != 0
							&& accessories[0].getManufacturer().compareTo(
									"SharperImage") != 0)
						return;

					if (!mUsbManager.hasPermission(accessories[0]))
						return;

					// With fromCalled false nothing is opened; the checks above run and the method
					// returns.
					if (fromCalled) {
						long now = System.currentTimeMillis();
						if (now - AccessoryHandler.lastStoppedTime <= 2000)
							return;
						UsbAccessory accessory = accessories[0];
						synchronized (lock) {
							if (connection == null || !connection.running) {
								try {
									new StringBuilder("openAccessory: ")
											.append(accessory);
									// A connection that is non-null but no longer running is
									// released before a new one takes the accessory descriptor.
									if (connection != null)
										connection.release();
									connection = null;
									System.gc();
									connection = new AccessoryConnection();
									connection.descriptor = mUsbManager
											.openAccessory(accessory);
									connection.start();
									// Re-enables DeviceButtonListener so device list messages can
									// start a print controller again.
									DeviceButtonListener.resumeListening();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				} else {
					// No attached accessory tears down the connection, which also stamps
					// lastStoppedTime and starts the 2000 ms reopen block.
					AccessoryHandler.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized static void connectToServer() {
		synchronized (lock) {
			try {
				connection.connect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized static void close() {
		synchronized (lock) {
			if (connection != null)
				connection.disconnect();
		}
	}

	public static boolean running() {
		synchronized (lock) {
			if (connection != null && connection.running)
				return true;
			else
				return false;
		}
	}

	/**
	 * Fetches the USB manager only once and only while no connection exists; any failure is
	 * swallowed and the manager stays null.
	 */
	public static void registerPermission(Context context) {
		synchronized (lock) {
			try {
				if (AccessoryHandler.connection == null
						&& AccessoryHandler.mUsbManager == null)
					AccessoryHandler.mUsbManager = (UsbManager) context
							.getSystemService(Context.USB_SERVICE);
			} catch (Exception | Error e) {
			}

		}
	}

	public static void stop() {
		synchronized (lock) {
			try {
				// Any failure here, including a null connection, is ignored so the reference is
				// still cleared and the timestamp still set.
				connection.running = false;
				connection.disconnect();
				connection.release();
			} catch (Exception e) {
			}
			connection = null;
			lastStoppedTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posting the message defers the gallery check and finish until the current onResume has
		// completed.
		handler.sendEmptyMessage(0);
	}

}
