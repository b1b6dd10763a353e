/*
 * Runs as an Android service that finds printers over Wi-Fi, Wi-Fi Direct, a USB accessory and
 * Bluetooth, and keeps them in the shared static list availableDevices. onCreate registers the
 * Wi-Fi Direct receiver and starts DeviceDiscoveryThread. While the app is active and enabled,
 * that thread wakes every 500 ms and runs a device check on about every second pass. A check runs
 * Wi-Fi and group-owner scans (checkForDevices), Wi-Fi Direct discovery (checkWiDi) and Bluetooth
 * checks (checkForBTDevices). Results are merged into availableDevices under that list's own lock,
 * aged out by removeStaleDevices, and announced to registered handlers as empty message 0. Wi-Fi
 * Direct outcomes come back as messages to handler, which clears the in-progress flags and re-arms
 * the next check.
 */
package com.calravio.ppvp;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calravio.pickit.application.PickitApplication;
import com.calravio.pickit.common.Constants;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class P2PService extends Service {

	/**
	 * Set by the first onCreate and cleared in onDestroy; static code such as the discovery
	 * thread's checkForDevices call reaches the running service through it.
	 */
	public static P2PService p2pService;
	private final IBinder binder = new LocalBinder();
	private boolean running = false;
	private final IntentFilter wifiP2pIntentFilter = new IntentFilter();
    /**
     * Held as Object and cast to P2PReceiver at each use; null means no receiver is registered,
     * and the discovery thread then registers a new one.
     */
    public static Object p2pReceiver;
	public static String brandName="Calravio";
    public static String brandName1="Calravio";
    public static String brandName2="Hi-Print";
    static boolean appEnabled=true;

	public static String manufacturer = "Calravio";
	public static int printerType = 20;
	DeviceDiscoveryThread discoveryThread;
	/**
	 * True while checkForDevices runs, so the discovery thread does not start a second Wi-Fi or
	 * Bluetooth check on top of it.
	 */
	public boolean checkInProgress = false;
	/**
	 * Set by startConnection and cleared by the handler's connection result; while it is true the
	 * group-owner scan only watches the 30-second connect timeout.
	 */
	public static boolean widiConnectionInProgress;
	public static boolean widiConnectionCheckInProgress = false;
	static public String connectingP2PDeviceName;
	static long connectStartTime;
	/**
	 * Bluetooth printers found by checkForBTDevices' reconnect path, guarded by synchronizing on
	 * this list.
	 */
	public static List<PrinterDevice> possibleDevices = new ArrayList<PrinterDevice>();
	/**
	 * The printer list shown to listeners; every reader and writer here synchronizes on the list
	 * itself, and each entry's missedScans decides when it is dropped.
	 */
	public static List<PrinterDevice> availableDevices = new ArrayList<PrinterDevice>();
	/**
	 * Rebuilt from the receiver's peers on each DISCOVERY_DONE, so it holds only the matches from
	 * the latest discovery.
	 */
	public static List<Object> p2pList = new ArrayList<Object>();
	public boolean doCheckForDevices = true;
	boolean widiConnected = false;

	public static boolean useAccessoryMode = false;
	public static boolean disableWifiWidi = false;
	public static boolean useBluetoothMode = false;
	static String lastPrinterName = null;

	public static final int WIDI_CONNECTED = 1;
	public static final int WIDI_NOTCONNECTED = 2;
	public static final int WIDI_CANCELLED = 3;
	public static final int DISCOVERY_DONE = 0;
	/**
	 * Created on the thread that builds the service, so checkWiDi's worker thread posts
	 * DISCOVERY_DONE here instead of touching the peer list itself.
	 */
	public Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
        @Override
		public final void handleMessage(Message msg) {
			if (msg.what == DISCOVERY_DONE && p2pReceiver != null) {
				if ((System.currentTimeMillis() - wifiResetTime) > 0) {
					p2pList = new ArrayList<Object>();
					P2PReceiver receiver = (P2PReceiver) p2pReceiver;
					if (receiver.peers.size() > 0) {
						for (WifiP2pDevice peer : receiver.peers) {
                            // With a specific printer chosen, only peers whose name contains it
                            // are kept and the brand filter below is skipped.
                            if(specificPrinter != null) {
                                if (peer.deviceName.contains(specificPrinter))
                                    p2pList.add(peer);
                                continue;
                            }
							if (peer.deviceName.contains(brandName) || peer.deviceName.contains(brandName1) || peer.deviceName.contains(brandName2) || peer.deviceName.contains("Pickit") || peer.deviceName.contains("Cube") || peer.deviceName.contains("Kodak") || peer.deviceName.contains("SkyMall") || peer.deviceName.contains("ePrie"))
								p2pList.add(peer);
						}
						// connect automatically when exactly one matching peer was found
						if (p2pList.size() == 1) {
							// With zero or several matches nothing connects here, and p2pList is
							// left for other code to choose from.
							startConnection(p2pList.get(0));
						}
					}
				}
			} else if (msg.what == WIDI_CONNECTED || msg.what == WIDI_NOTCONNECTED) {
				p2pList.clear();
				synchronized (availableDevices) {
					availableDevices.clear();
				}
				widiConnectionInProgress = false;
				// Lets the discovery thread run a new check on its next pass after a connection
				// result.
				doCheckForDevices = true;
				// A failure records its time unless wifiResetTime is still at its initial -1; a
				// success resets it to 0.
				if (msg.what == WIDI_NOTCONNECTED && wifiResetTime >= 0) {
					wifiResetTime = System.currentTimeMillis();
				} else {
					wifiResetTime = 0;
				}
				if (msg.what == WIDI_CONNECTED) {
					widiConnected = true;
				} else {
					widiConnected = false;
				}
			} else if (msg.what == WIDI_CANCELLED) {
				widiConnected = false;
				p2pList.clear();
				synchronized (availableDevices) {
					availableDevices.clear();
				}
				// toggle Wi-Fi to drop the cancelled connection
				WifiManager wifiManager = (WifiManager) getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				// Turning Wi-Fi off for 2 seconds and on again runs on this handler's thread, so
				// it handles no other message meanwhile.
				wifiManager.setWifiEnabled(false);
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				wifiManager.setWifiEnabled(true);
				widiConnectionInProgress = false;
			}
		}
	};
	/**
	 * Starts at -1, becomes 0 after a successful connection and the failure time after a failed
	 * one.
	 */
	static long wifiResetTime = -1;
	/**
	 * Set through changeSpecificPrinter; null means any peer that passes the brand filter is
	 * accepted.
	 */
	public static String specificPrinter=null;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The service is not restarted by the system after being killed; its work starts in
		// onCreate, not here.
		return START_NOT_STICKY;
	}

	public class LocalBinder extends Binder {

	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	static boolean p2pSupported = false;

	@Override
	public void onCreate() {
		// Only the first created instance starts discovery; a later onCreate returns before
		// registering anything, leaving p2pService on the first one.
		new StringBuilder("Starting P2PService. DisableWifiWidi:").append(disableWifiWidi);
		// prevent 2 service threads to run
		if (p2pService != null) {
			return;
		}
		p2pService = this;
		running = true;
		// API level 21 and above sets p2pSupported, which startConnection checks before rejecting
		// a peer.
		if (Build.VERSION.SDK_INT > 20) {
			p2pSupported = true;
		}
		if (useAccessoryMode) {
		    AccessoryHandler.registerPermission(p2pService);
        }
		// The receiver listens for Wi-Fi Direct state, peer list, connection and own-device
		// changes; with Wi-Fi Direct disabled none of this is registered.
		if (!disableWifiWidi) {
			wifiP2pIntentFilter
					.addAction("android.net.wifi.p2p.STATE_CHANGED");
			wifiP2pIntentFilter
					.addAction("android.net.wifi.p2p.PEERS_CHANGED");
			wifiP2pIntentFilter
					.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
			wifiP2pIntentFilter
					.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");

			registerWifiP2pReceiver();
		}

		discoveryThread = new DeviceDiscoveryThread();
		discoveryThread.start();
		if (useBluetoothMode) {
            btHandler=BTHandler.getBtHandler(this);
		}

        // Restores the last saved enabled flag before the remote check finishes, defaulting to
        // enabled on first run; the discovery thread only scans while it is true.
        SharedPreferences spl = getApplicationContext().getSharedPreferences("ppvp", 0);
        appEnabled= spl.getBoolean("en", true);

        new UpdateChecker().execute();
	}

    public static boolean cannotConnect=false;

    // Reads a remote flag byte and stores whether device discovery is enabled
    final class UpdateChecker extends AsyncTask {

        @Override
        protected final Object doInBackground(Object [] arg0) {
            // Always returns true; the result is only the enabled flag that checkForUpdate saves
            // as a side effect.
            return checkForUpdate();
        }
        @Override
        protected final void onPostExecute(Object isUpdated) {
        }

        private Boolean checkForUpdate() {
            try {
                URL url = new URL("https://s3.us-east-2.amazonaws.com/example-status/up2");
                new StringBuilder("Checking: ").append(url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    byte[] buf = new byte[1];
                    // Only the first byte of the reply is read; if the stream is empty, buf[0]
                    // stays 0 and discovery is disabled.
                    in.read(buf);
                    new StringBuilder("Read byte: ").append(buf[0]);
                    // Exactly the character '1' enables discovery; any other first byte disables
                    // it, while a network error skips saving and keeps the previous value.
                    if(buf[0]=='1')
                        saveEnabledState(true);
                    else
                        saveEnabledState(false);
                } finally {
                    urlConnection.disconnect();
                }
            }
            catch(Exception e)
            {}
            return true;
        }
        private void saveEnabledState(boolean state) {
            // Updates the in-memory flag at once, so the discovery thread sees the change on its
            // next pass, and persists it for the next onCreate.
            appEnabled=state;
            SharedPreferences sp = getSharedPreferences("ppvp", 0);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("en", state);
            ed.commit();
        }
    }

	@Override
	public void onDestroy() {

		// Stops the discovery loop at its next check of running, which can be up to about half a
		// second plus the current scan away.
		running = false;
		teardownConnections();
        p2pService = null;
	}

	final void registerWifiP2pReceiver() {
		// Below API 17 no receiver is created, so p2pReceiver stays null and the discovery thread
		// tries again on each pass.
		if (Build.VERSION.SDK_INT >= 17) {
			try {
				p2pReceiver = new P2PReceiver(this);
				registerReceiver((P2PReceiver) p2pReceiver, wifiP2pIntentFilter);
                // Restarting the count makes checkWiDi wait for several more check passes after
                // each fresh registration.
                discoveryRetryCount = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			catch (Error e)
			{
				e.printStackTrace();
			}
		}
	}

	final void teardownConnections() {
		try {
			if(p2pReceiver != null)
            {
                unregisterReceiver((P2PReceiver) p2pReceiver);
                ((P2PReceiver) p2pReceiver).destroy();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		catch (Error e)
		{
			e.printStackTrace();
		}
		// Cleared even when unregistering threw, so the discovery thread will register a new
		// receiver on its next active pass.
		p2pReceiver = null;
		try {
			if (btHandler != null) {
				btHandler.destroy();
			}
		}
		catch (Exception e)
		{

		}
		// Set to null whether or not destroy succeeded; checkForBTDevices creates a new handler
		// when it next runs.
		btHandler = null;
	}
    /**
     * The NFC set is guarded by a lock; the device-list set is copy-on-write, so it can be iterated
     * while handlers register.
     */
    private static HashSet<Handler> nfcTapHandlers = new HashSet<Handler>();
    private static Set<Handler> deviceListChangeHandlers = new CopyOnWriteArraySet<Handler>();

    /**
     * NFC handlers go into a plain HashSet, so each change holds the set's lock.
     */
    public static void registerNFCTapHandler(Handler handler) {
        synchronized (nfcTapHandlers) {
            nfcTapHandlers.add(handler);
        }
    }

    public static void unRegisterNFCTapHandler(Handler handler) {
        synchronized (nfcTapHandlers) {
            nfcTapHandlers.remove(handler);
        }
    }

    /**
     * Listeners receive empty message 0 whenever the device list may have changed.
     */
    public static void registerDeviceListChangeHandler(Handler handler) {
        if (!deviceListChangeHandlers.contains(handler)) {
            deviceListChangeHandlers.add(handler);
        }
    }

    public static void unRegisterDeviceListChangeHandler(Handler handler) {
        deviceListChangeHandlers.remove(handler);
    }

    /**
     * Notifies every listener at once, unlike notifyDeviceListChanged, which holds back repeated
     * notices.
     */
    public static void resetDevices() {
        synchronized (availableDevices) {
            availableDevices.clear();
            for (Handler changeHandler : deviceListChangeHandlers) {
                changeHandler.sendEmptyMessage(0);
            }
        }
    }

    private static Handler deviceButtonHandler;

    public static void registerDeviceButtonHandler(Handler handler) {
        // Only one handler is kept; a new registration replaces the previous one.
        deviceButtonHandler = handler;
    }
	public class DeviceDiscoveryThread extends Thread {
		@Override
		public void run() {

			int checkCount = 0;

			// One pass roughly every 500 ms; running is cleared by onDestroy.
			while (running) {
				if(PickitApplication.stillActive() && appEnabled) {
					// A receiver removed by teardownConnections while the app was inactive is
					// registered again here once it is active.
					if (p2pReceiver == null && !disableWifiWidi) {
						registerWifiP2pReceiver();
					}
					if (doCheckForDevices) {
					    if(useAccessoryMode) {
					        AccessoryHandler.checkAccessories(p2pService, true);
					        // While the accessory is running, the list is replaced by one entry
					        // for it, with connectionType 2 and the local host address.
					        if(AccessoryHandler.running())
                            {
                                synchronized (availableDevices) {
                                    try {
                                        availableDevices.clear();
                                        PrinterDevice pd = new PrinterDevice();
                                        pd.address = InetAddress.getLocalHost();
                                        pd.deviceName = getApplicationContext().getString(R.string.connected);
                                        pd.connectionType = 2;
                                        pd.deviceType = 0;
                                        pd.p2pDevice = null;
                                        pd.batteryLevel = 800;
                                        pd.missedScans = 0;
                                        availableDevices.add(pd);
                                    }
                                    catch (Exception e)
                                    {}
                                }
                            }
					        // The fresh accessory entry goes from 0 to 1 missed scans here and
					        // stays; once it is no longer re-added, the next call takes it to 2
					        // and drops it.
					        removeStaleDevices();
                            for (Handler changeHandler : deviceListChangeHandlers) {
                                changeHandler.sendEmptyMessage(0);
                            }
					        try {
                                Thread.sleep(2000);
                            }catch(Exception e)
                            {}
                        }
						// When a running accessory was found, Wi-Fi and Bluetooth checks are
						// skipped for this pass.
						if (!AccessoryHandler.running()) {
                            if (!disableWifiWidi) {
                                // Wi-Fi Direct discovery starts only after six passes since the
                                // receiver was registered: counts 0 to 5 are incremented, and at 6
                                // the check runs on every later pass.
                                if (discoveryRetryCount > 5) {
                                    checkWiDi();
                                } else {
                                    discoveryRetryCount++;
                                }
                            }
                            // Cleared before the scan so that the counter below, or a connection
                            // result in handler, decides when the next check runs.
                            doCheckForDevices = false;
                            try {
                                if (!checkInProgress) {
                                    if (!disableWifiWidi) {
                                        p2pService.checkForDevices();
                                    }
                                    if (useBluetoothMode) {
                                        checkForBTDevices();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
					}
					// Re-enables checks on every second active pass; a check takes its own time on
					// top of the 500 ms sleep.
					checkCount += 1;
					if (checkCount > 1) {
						doCheckForDevices = true;
						checkCount = 0;
					}
				}
				else
                {
                    discoveryRetryCount = 0;
					if(p2pReceiver != null) {
						// The receiver is removed only when the app stops being active; a disabled
						// but active app keeps it.
						if(!PickitApplication.stillActive()) {
							teardownConnections();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
						}
					}
					if(btHandler != null) {
						// The Bluetooth link is closed only when no print is running; the button
						// listener is stopped first, and the finally block nulls the handler even
						// if either stop fails.
						if(!PickitApplication.stillActive() && !PrintService.printInProgress()) {
							try {
							    try {
                                    if (DeviceButtonListener.isActive()) {
                                        DeviceButtonListener.forceStop();
                                    }
                                }
                                catch (Exception e)
                                {}
							    try {
                                    btHandler.destroy();
                                }
                                catch (Exception e)
                                {}
							}
							finally {
								btHandler = null;
							}
						}
					}
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
				}
			}
		}
	}

	/**
	 * Counts check passes since the receiver was registered; reset at registration and while the
	 * app is inactive or disabled.
	 */
	static int discoveryRetryCount = 0;

	/**
	 * Unbinds the process from any network chosen by checkWiFiOverData, so traffic follows the
	 * system default again; API 23+ uses bindProcessToNetwork, API 21 and 22 the older static
	 * call.
	 */
	public static void resetWifiOverData() {
		try {
			if (PickitApplication.currentActivity != null) {
				if (Build.VERSION.SDK_INT >= 23) {
					ConnectivityManager connectivityManager = (ConnectivityManager) PickitApplication.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
					connectivityManager.bindProcessToNetwork(null);
				} else if (Build.VERSION.SDK_INT >= 21) {
					ConnectivityManager.setProcessDefaultNetwork(null);
				}
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Asks for a Wi-Fi network and, when one is available, binds the whole process to it, so
	 * sockets go over Wi-Fi rather than the default network; nothing happens below API 21 or
	 * without a current activity.
	 */
	public static void checkWiFiOverData() {
        try {
            if (PickitApplication.currentActivity != null && Build.VERSION.SDK_INT >= 21) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) PickitApplication.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            connectivityManager.bindProcessToNetwork(network);
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                        // The callback removes itself after the first available network, so the
                        // binding is done once per call.
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                });
            }
        }
        catch (Exception e)
        {

        }
	}

	/**
	 * Runs in its own thread and returns at once; widiConnectionCheckInProgress keeps checks that
	 * start after the flag is set from overlapping.
	 */
	public void checkWiDi() {
		if (!widiConnectionCheckInProgress) {
			Thread t = new Thread(new Runnable() {

				public void run() {
					if (disableWifiWidi) {
						return;
					}
					widiConnectionCheckInProgress = true;
					try {
						InetAddress groupOwner = ((P2PReceiver) p2pReceiver).getGroupOwnerAddress();
						// Discovery starts only when no group owner is known and no connection is
						// being made.
						if (groupOwner == null) {
							if (!((P2PReceiver) p2pReceiver)
									.isConnectionInProgress()) {
								groupOwner = ((P2PReceiver) p2pReceiver)
										.getGroupOwnerAddress();
								if (groupOwner == null) {

									((P2PReceiver) p2pReceiver)
											.startDiscovery();
									// Polls the discovery status every 100 ms for at most 15000
									// ms, which is 150 polls, then lets handler look at the peers
									// found.
									int timeOut = 10000 + 5000;
									while (((P2PReceiver) p2pReceiver)
											.getDiscoveryStatus() && timeOut > 0) {
										timeOut -= 100;
										Thread.sleep(100);
									}
									handler.sendEmptyMessage(DISCOVERY_DONE);
									// Keeps the in-progress flag set for one more second, so a new
									// discovery does not start right after this one.
									Thread.sleep(1000);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					catch (Error e)
					{
						e.printStackTrace();
					}
					widiConnectionCheckInProgress = false;
				}
			});
			t.start();

		}

	}
	int lastDeviceCount = 0;
    long lastDeviceUpdateTime = 0;
    /**
     * Notifies only when the device count changed or more than 5 seconds passed since the last
     * notice. For example, a count of 2 seen again after 3 s sends nothing, but after 6 s it sends
     * again.
     */
    private void notifyDeviceListChanged() {
        synchronized (availableDevices) {
            try {
                if (lastDeviceCount != availableDevices.size() ||
                        System.currentTimeMillis() - lastDeviceUpdateTime > 5000) {
                    for (Handler changeHandler : deviceListChangeHandlers) {
                        changeHandler.sendEmptyMessage(0);
                    }
                    lastDeviceCount = availableDevices.size();
                    lastDeviceUpdateTime = System.currentTimeMillis();
                }
            }
            catch (Exception e)
            {}
        }
    }

	/**
	 * Runs two Wi-Fi scans in parallel, one general and one against the Wi-Fi Direct group owner,
	 * and waits for both before merging under the list lock.
	 */
	public void checkForDevices() {
		try {
			new StringBuilder("::::DisableWifiWidi:").append(disableWifiWidi);
			if (disableWifiWidi) {
				return;
			}
			checkInProgress = true;
            final WiFiHandler wifiHandler = new WiFiHandler(((WifiManager) p2pService.getApplicationContext().getSystemService(Context.WIFI_SERVICE)));
			final WiFiHandler groupOwnerHandler = new WiFiHandler(
					((WifiManager) p2pService.getApplicationContext()
							.getSystemService(Context.WIFI_SERVICE)));

            final Thread wifiScanThread = new Thread(new Runnable() {

                public void run() {
                    try {
                        wifiHandler.start(p2pService, null);
                    }
                    catch (Exception e)
                    {}
                    catch (Error e)
                    {}
                }
            });
            final Thread groupOwnerScanThread = new Thread(new Runnable() {
                public void run() {
                    try {
                    if (p2pReceiver != null)
                    {
                        InetAddress groupOwner = null;
                        // A Wi-Fi Direct connection still pending after 30 s since startConnection
                        // is cancelled; until then, no group-owner scan runs.
                        if (widiConnectionInProgress) {
                            // give up on a Wi-Fi Direct connection that takes too long
                            long runtime = System.currentTimeMillis() - connectStartTime;
                            if (runtime > 30 * 1000) {
                                ((P2PReceiver) p2pReceiver).cancelConnect();
                            }
                        } else {
                            groupOwner = ((P2PReceiver) p2pReceiver)
                                    .getGroupOwnerAddress();
                            if (groupOwner != null) {
                                groupOwnerHandler.start(p2pService,
                                        ((P2PReceiver) p2pReceiver).getGroupOwnerAddress());
                            }
                        }

                    }
                    }
                    catch (Exception e)
                    {}
                    catch (Error e)
                    {}
                }
            });

			wifiScanThread.start();
			groupOwnerScanThread.start();
			wifiScanThread.join();
			groupOwnerScanThread.join();
			synchronized (availableDevices) {
				// Group-owner results go in first with connectionType 1, so a printer found by
				// both scans keeps that entry and only has its battery updated by the general
				// scan.
				addPrinters(groupOwnerHandler, true);
				if (!(availableDevices.size() >= 0) || !widiConnected) {
					addPrinters(wifiHandler, false);
				}
			}
            // The first listed device's type becomes the current printer type and is saved in
            // preferences, which makes the order of addPrinters calls matter.
            if(availableDevices.size()>0) {
                PrinterDevice pd = availableDevices.get(0);
                Constants.currentPrinterType = pd.deviceType;
                SharedPreferences spl = getSharedPreferences(Constants.PRINTER_TYPE_PREFS, 0);
                SharedPreferences.Editor edl = spl.edit();
                edl.putInt(Constants.PRINTER_TYPE_PREFS, pd.deviceType);
                edl.commit();
            }
			// Run after the merge, so each device found in this check goes from 0 to 1 missed
			// scans, while unseen devices age further.
			removeStaleDevices();
            notifyDeviceListChanged();
		}
		catch (Exception e)
		{

		}
		// Reset outside the try block, so a failed check does not block later ones.
		checkInProgress = false;
	}

	public static boolean sendYupixSalesTrack = false;

	// Entries in printerNameList have the form "name,deviceType,batteryLevel"
	private static void addPrinters(WiFiHandler base, boolean p2p) {

		// printerNameList and printerAddressList are read by the same index, so the address for
		// entry l must be at position l.
		for (int l = 0; l < base.printerNameList.size(); l++) {
			String pName = base.printerNameList.get(l).split(",")[0];

			PrinterDevice pd = null;
			for (PrinterDevice tpd : availableDevices) {
				// Matched by name without regard to case, so the lower-case rename of new entries
				// below still matches the same printer on later scans.
				if (tpd.deviceName.equalsIgnoreCase(pName)) {
					pd = tpd;
					break;
				}
			}
			if (pd == null) {
				pd = new PrinterDevice();
				pd.address = base.printerAddressList.get(l);
				String[] fields = base.printerNameList.get(l).split(",");
				pd.deviceName = fields[0];
				pd.connectionType = 0;
				if (p2p) {
					pd.connectionType = 1;
				}
				try {
					// Missing or non-numeric fields fall back to type 0 and battery level 800; for
					// example "Foo,3" gives type 3, and battery 800 because there is no third
					// field.
					pd.deviceType = Integer.parseInt(fields[1]);
				} catch (Exception e) {
					pd.deviceType = 0;
				}
				try {
					pd.batteryLevel = Integer.parseInt(fields[2]);
				} catch (Exception e) {
					pd.batteryLevel = 800;
				}
				try {
					pd.deviceName = pd.deviceName.replace("ePrie", "eprie");
				}
				catch (Exception e)
				{

				}
				availableDevices.add(pd);
            }
				else
				{
					// A known printer keeps its address, type and connection type; only its
					// battery level is refreshed.
					String[] fields = base.printerNameList.get(l).split(",");
					try {
						pd.batteryLevel = Integer.parseInt(fields[2]);
					}
					catch (Exception e)
					{
						pd.batteryLevel = 800;
					}
				}
			// Every printer seen in this scan, new or known, is marked as just seen.
			pd.missedScans = 0;
		}
	}

	/**
	 * Each call counts one more missed scan for every entry; Wi-Fi and Bluetooth entries are
	 * dropped at 6 straight misses, the accessory entry (type 2) at 2.
	 */
	static void removeStaleDevices() {
		synchronized (availableDevices) {
			try {
				Iterator<PrinterDevice> iterator = availableDevices.iterator();
				while (iterator.hasNext()) {
					PrinterDevice pd = iterator.next();
					pd.missedScans += 1;
					if ((pd.connectionType != 2 && pd.missedScans > 5)
							|| (pd.connectionType == 2 && pd.missedScans > 1)) {
						iterator.remove();
					}
				}
			}
			catch (Exception e)
			{

			}
		}

	}

    public static void changeSpecificPrinter(String printer)
    {
        try {
            specificPrinter = printer;
        }
        catch (Exception e)
        {}
    }
	/**
	 * Accepts either a Wi-Fi Direct peer or a Bluetooth PrinterDevice; the cast below throws for
	 * the latter, and the catch block handles it.
	 */
	public static void startConnection(Object p2pdevice) {
		try {
			cannotConnect=false;

			// A peer whose primary device type ends in "5" is rejected, with cannotConnect left
			// true for callers to read.
			if (p2pSupported && ((WifiP2pDevice) p2pdevice).primaryDeviceType.endsWith("5")) {
				cannotConnect= true;
				return;
			}
			connectingP2PDeviceName = ((WifiP2pDevice) p2pdevice).deviceName;
			((P2PReceiver) p2pReceiver).startConnect((WifiP2pDevice) p2pdevice);
            // Start time for the 30-second timeout checked by the group-owner scan; the Bluetooth
            // path does not set it.
            connectStartTime = System.currentTimeMillis();

            widiConnectionInProgress = true;
		}
		catch (Exception e)
		{
			// not a Wi-Fi Direct peer: treat it as a Bluetooth printer
			if (!(p2pdevice instanceof PrinterDevice)) {
				return;
			}
			PrinterDevice pd = (PrinterDevice)p2pdevice;
			StringBuilder sb = new StringBuilder();
			sb.append("Start connection to: ").append(pd.deviceName);
			// Bonding starts the Bluetooth pairing; widiConnectionInProgress stays set until a
			// connection result or the Bluetooth path in checkForBTDevices clears it.
			pd.bluetoothDevice.createBond();
            connectingP2PDeviceName = pd.deviceName;

            widiConnectionInProgress = true;
		}
	}

	public static BTHandler btHandler=null;

	/**
	 * Does nothing while a print is busy or the app is inactive; with a live controller it only
	 * refreshes the list, otherwise it drops Bluetooth entries and tries to reconnect.
	 */
	public void checkForBTDevices()
	{
		try {
			if (PrintService.isBusy() || !PickitApplication.stillActive()) {
				return;
			}
			if (btHandler == null) {
				btHandler = BTHandler.getBtHandler(this);
			}
			if (DeviceButtonListener.isActive()) {
				synchronized (availableDevices) {
					try {
						BluetoothDevice btDevice = btHandler.getConnectedBluetoothDevice();
						boolean isAvailable = false;
						for (PrinterDevice pp : availableDevices) {
							// Devices are compared by reference, so only the same BluetoothDevice
							// object counts as already listed.
							if (pp.bluetoothDevice == btDevice) {
								isAvailable = true;
								DeviceButtonListener.getPrintController();
								pp.batteryLevel = PrintController.batteryLevel;
								break;
							}
						}
						if (!isAvailable && (btDevice.getName().contains(brandName)|| btDevice.getName().contains(brandName1)
								|| btDevice.getName().contains(brandName2))) {
							PrinterDevice newPd = new PrinterDevice();
							newPd.bluetoothDevice = btDevice;
							newPd.deviceName = btDevice.getName();
							newPd.connectionType = 3;
							newPd.deviceType = 1;
							newPd.p2pDevice = null;
							DeviceButtonListener.getPrintController();
							newPd.batteryLevel = PrintController.batteryLevel;
							newPd.missedScans = 0;

                            boolean canAddDevice = true;
                            // With a brand name starting with "Hi", a Kodak-named device is listed
                            // only when the controller reports firmwareType 52.
                            if(brandName.startsWith("Hi")){
                                if(newPd.deviceName.contains("Kodak")) {
                                    DeviceButtonListener.getPrintController();
                                    if(PrintController.firmwareType == 52)
                                    {}
                                    else
                                        canAddDevice = false;
                                }
                            }
                            if(canAddDevice)
								availableDevices.add(newPd);
							removeStaleDevices();
						}

                        notifyDeviceListChanged();
					}
					catch (Exception e)
					{
					}
				}
				// Returning here skips the reconnect below while a controller is active.
				return;
			}
			else
			{
				// Without an active controller, Bluetooth entries are dropped from the lists
				// before reconnecting.
				synchronized (availableDevices) {
					Iterator<PrinterDevice> iterator = availableDevices.iterator();
					while (iterator.hasNext()) {
						PrinterDevice pd = iterator.next();
						if (pd.bluetoothDevice!= null) {
							iterator.remove();
						}
					}
				}
                notifyDeviceListChanged();
				// The reconnect below then counts the device as new again and restarts the monitor.
				synchronized (possibleDevices) {
					possibleDevices.clear();
				}
			}
			// Reconnects and, if a branded device is connected, lists it in possibleDevices and
			// sends message 1 to the button listener's device list handler.
			btHandler.checkAndConnectToDevice();
			BluetoothDevice btDevice = btHandler.getConnectedBluetoothDevice();
			if(btDevice != null)
			{
                // A connected Bluetooth device ends any pending connection, letting the
                // group-owner scan run again.
                widiConnectionInProgress = false;
				synchronized (possibleDevices) {
					try {
						boolean isAvailable = false;
						for (PrinterDevice pp : possibleDevices) {
							if (pp.bluetoothDevice == btDevice) {
								isAvailable = true;
								break;
							}
						}
						if (!isAvailable && (btDevice.getName().contains(brandName)|| btDevice.getName().contains(brandName1)
								|| btDevice.getName().contains(brandName2))) {
							PrinterDevice newPd = new PrinterDevice();
							newPd.bluetoothDevice = btDevice;
							newPd.deviceName = btDevice.getName();
							newPd.connectionType = 3;
							newPd.deviceType = 1;
							newPd.p2pDevice = null;
							newPd.batteryLevel = 800;
							newPd.missedScans = 0;
                            possibleDevices.add(newPd);
                            removeStaleDevices();
                            DeviceButtonListener.instance.deviceListHandler.sendEmptyMessage(1);
						}
					}
					catch (Exception e)
					{}
				}
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Returns -1 when neither a button controller nor a running print can supply the version.
	 */
	public static int getFirmwareMajorVersion() {
		int version = -1;
		try {
			if (DeviceButtonListener.isActive()) {
				PrintController pc = DeviceButtonListener.getPrintController();
				version = pc.firmwareMajorVersion;
			}
			else if (PrintService.printInProgress()) {
                version = PrintService.pc.firmwareMajorVersion;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}


	/**
	 * Unlike the major version, falls back to the value stored in PrintController when no
	 * controller or print is active.
	 */
	public static int getFirmwareMinorVersion() {
		int version = -1;
		try {
			if (DeviceButtonListener.isActive()) {
				PrintController pc = DeviceButtonListener.getPrintController();
				version = pc.firmwareMinorVersion;
			} else if (PrintService.printInProgress()) {
                version = PrintService.pc.firmwareMinorVersion;
            }
            else {
                version = PrintController.firmwareMinorVersion;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

    public static int getSDKVersion() {
		return 7;
    }

	/**
	 * Returns -1 unless the button controller is active.
	 */
	public static int getPrinterType() {
		int printerType = -1;
		try {
			if (DeviceButtonListener.isActive()) {
				PrintController pc = DeviceButtonListener.getPrintController();
				printerType = pc.firmwareType;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return printerType;
	}

	/**
	 * Asks the active controller for statistics and polls every millisecond, up to 2000 times, for
	 * its reply.
	 */
	public static PrinterStats getStats() {
		PrinterStats stats = null;
		try {
			if (DeviceButtonListener.isActive()) {
				PrintController pc = DeviceButtonListener.getPrintController();
				pc.doGetStats = 1;
				int timeout = 2000;
				do {
					timeout -= 1;
					Thread.sleep(1);
				} while (pc.stats == null && timeout > 0);
				stats = pc.stats;
				// Clearing the field makes the next call wait for fresh statistics instead of
				// returning these again.
				pc.stats = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stats;
	}
}
