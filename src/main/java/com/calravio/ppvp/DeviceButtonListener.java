/*
 * Starts a print controller on its own when P2PService reports exactly one device, through a
 * singleton built by getInstance. P2PService messages reach deviceListHandler, which picks the
 * available or possible device list by message code. A PrintController starts only while listening
 * is true and no controller runs. pauseListening stops and joins the current controller;
 * AccessoryHandler calls resumeListening after opening an accessory. notifyEasyButtonPressed
 * forwards a press to the activity that called getInstance most recently.
 */
package com.calravio.ppvp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calravio.pickit.commonui.PickitActivity;

import java.util.List;

public class DeviceButtonListener {

	/**
	 * getPrintController and isActive read it directly, so getInstance must have run before they
	 * are called.
	 */
	static DeviceButtonListener instance;

	Object lock = new Object();

	static boolean listening = true;

	PickitActivity activity = null;

	Context context;

	/**
	 * True by default, so the mode checks pass without accessory or Bluetooth mode, and a device
	 * of any connection type qualifies.
	 */
	public static boolean listenOnWiFiAlso = true;

	PrintController printController = null;
	PrintJob printJob;
	List<PrinterDevice> devices;

	/**
	 * Registered as both the device list and the device button handler; message code 0 selects
	 * availableDevices and any other code possibleDevices.
	 */
	Handler deviceListHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				synchronized (lock) {
					if (P2PService.useAccessoryMode || P2PService.useBluetoothMode
							|| DeviceButtonListener.listenOnWiFiAlso) {
						if (DeviceButtonListener.listening == false)
							return;
						if (msg.what == 0)
							devices = P2PService.availableDevices;
						else
							devices = P2PService.possibleDevices;
						if (printController == null || printController.isRunning() == false) {
							// Only a single listed device starts a job; with two devices nothing
							// happens.
							if ((devices.size()) == 1) {
								// Connection types 2 and 3 always qualify; other types start a job
								// only while listenOnWiFiAlso is true.
								if (devices.get(0).connectionType == 2 || devices.get(0).connectionType == 3
										|| listenOnWiFiAlso) {
									// One PrintJob is reused; address, device and connection type are
									// overwritten on each start.
									if (printJob == null)
										printJob = new PrintJob();
									printJob.address = devices.get(0).address;
									printJob.bluetoothDevice = devices.get(0).bluetoothDevice;
									printJob.connectionType = devices.get(0).connectionType;
									try {
										printController = new PrintController(context, printJob,
												printControllerHandler, null);
										// Set before start, so the controller thread has it from
										// its first step.
										printController.firmwareResumed = true;
										printController.start();
									} catch (Exception e) {
										// A failed construction or start leaves no controller, so
										// the next message can try again.
										printController = null;
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Given to each controller, but it drops every message.
	 */
	public Handler printControllerHandler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	private DeviceButtonListener(Context context) {
		this.context = context;
		if (P2PService.useAccessoryMode || P2PService.useBluetoothMode || listenOnWiFiAlso) {
			this.printJob = new PrintJob();

			P2PService.registerDeviceListChangeHandler(deviceListHandler);
		}
	}

	public static DeviceButtonListener getInstance(PickitActivity activity) {
		if (instance == null)
			instance = new DeviceButtonListener(activity.getApplicationContext());
		// Each call rebinds the activity to the latest caller and registers the handler again,
		// even on an existing instance.
		instance.activity = activity;
		P2PService.registerDeviceListChangeHandler(instance.deviceListHandler);
		P2PService.registerDeviceButtonHandler(instance.deviceListHandler);
		return instance;
	}

	public static PrintController getPrintController() {
		return instance.printController;
	}

	/**
	 * True only when a controller exists, its thread runs and it has an active job.
	 */
	public static boolean isActive() {
		if (instance.printController != null && instance.printController.isRunning()
				&& instance.printController.jobActive)
			return true;
		else
			return false;
	}

	/**
	 * Listening is disabled, then the running controller is force-stopped, waited for and dropped.
	 * resumeListening only sets the flag again.
	 */
	public static void pauseListening() {
		listening = false;
		if (instance != null) {
			if (instance.printController != null) {
				instance.printController.forceStop();
				// The next controller sends CONNECT only once this one has ended.
				try {
					instance.printController.join();
				} catch (InterruptedException e) {
				}
				instance.printController = null;
			}
		}
	}

	public static void resumeListening() {
		listening = true;
	}

	/**
	 * Marks the controller as failed before stopping it; unlike pauseListening it does not wait
	 * for the thread and leaves listening unchanged.
	 */
	public static void forceStop() {
		try {
			if (instance.printController != null) {
				instance.printController.errorOccurred = true;
				instance.printController.forceStop();
			}
		} catch (Exception e) {
		}
		try {
			instance.printController = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Returns silently without an instance or activity; exceptions from the activity are printed,
	 * not thrown.
	 */
	public static void notifyEasyButtonPressed() {
		if (instance == null)
			return;
		if (instance.activity == null)
			return;
		try {

			instance.activity.printButtonPressedEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
