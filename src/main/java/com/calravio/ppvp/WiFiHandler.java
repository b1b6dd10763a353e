/*
 * Finds printers on the local network by sending a "?PPVP" UDP datagram and collecting replies
 * until none arrives for a second. start chooses a port pair and opens the receive socket and
 * listener thread before sending, so early replies are not missed. It then waits for the listener
 * to finish, leaving the results in the two public lists.
 */
package com.calravio.ppvp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class WiFiHandler  {

	// broadcast is 192.168.42.255
	// send to port 56065
	int sendPort = 56065;
	int receivePort = 56066;
	/**
	 * Parallel lists: entry i of names belongs to entry i of addresses, because both are appended
	 * together once per new address. Nothing here clears them, so entries accumulate across start
	 * calls.
	 */
	public List<String> printerNameList = new ArrayList<String>();
	public List<InetAddress> printerAddressList = new ArrayList<InetAddress>();
	InetAddress address;


	public WiFiHandler(WifiManager wifiManager) {
		
		this.wifiManager = wifiManager;
		
	}

	private WifiManager wifiManager;
	
	/**
	 * Null when there is no DHCP info, otherwise the subnet's broadcast address.
	 */
	private InetAddress broadcastAddress()
			throws UnknownHostException {
		DhcpInfo dhcp = wifiManager.getDhcpInfo();
		if (dhcp == null) {

			return null;
		}

		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		return InetAddress.getByAddress(quads);
	}
	
	public void start(final Context ctx, InetAddress ap) {

		WifiManager.MulticastLock mcLock = wifiManager.createMulticastLock("LEBA for HTC");

		address = ap;
		// Without an explicit target, the alternate port pair is used unless the connected SSID
		// contains "DIRECT-".
		if (ap == null) {
			WifiManager wim = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);

			String ssidName = wim.getConnectionInfo().getSSID();
			if(!ssidName.contains("DIRECT-"))
			{
				sendPort = 56068;
				receivePort = 56069;
			}
			else
			{
				sendPort = 56065;
				receivePort = 56066;
			}
		} else {
			sendPort = 56065;
			receivePort = 56066;
		}
		
		if(mcLock.isHeld()) mcLock.release();

		DatagramSocket socketSend = null;
		DatagramSocket socketRead = null;
		try {

			if (ap == null) {
				ap = broadcastAddress();
			}
			// The receive socket is bound before anything is sent.
			socketRead = new DatagramSocket(receivePort);
			socketSend = new DatagramSocket(sendPort);
			mcLock.acquire();

			final DatagramSocket recSocket = socketRead;
			Thread receiveThread = new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						DatagramSocket socket = recSocket;
						socket.setReuseAddress(true);
						socket.setBroadcast(true);
						// Each receive waits at most 1000 ms, and the resulting timeout exception
						// is what ends the collection loop.
						socket.setSoTimeout(1000);

						byte[] recdata = new byte[2048];
						try {

							// collect responses until the receive times out
							while (true) {
								DatagramPacket packet = new DatagramPacket(recdata, recdata.length);
								socket.receive(packet);
								byte[] wdata = packet.getData();
								final String recstr = new String(wdata,"US-ASCII");
								// The printer name is the reply text up to the first NUL byte.
								String printerName = recstr.substring(0,
										recstr.indexOf(0));

								// skip printers that already answered
								if (!printerAddressList.contains(packet
										.getAddress())) {

									printerNameList.add(printerName);
									printerAddressList.add(packet.getAddress());
								}
								Thread.sleep(1);
							}
						} catch (Exception e) {
							

						}

					} catch (Exception e) {
						final DatagramSocket socket = recSocket;
						if (socket != null) {
							try {
								socket.disconnect();
								socket.close();
							} catch (Exception e2) {

							}
						}

					}

				}
			});
			receiveThread.start();

			socketSend.setReuseAddress(true);
			socketSend.setBroadcast(true);

			byte[] data = { '?', 'P', 'P', 'V', 'P' };

			DatagramPacket packet = new DatagramPacket(data, data.length, ap,
					sendPort);
			socketSend.send(packet);

			String.valueOf(broadcastAddress());

			int waitMs = 1000;
			// Ten 100 ms sleeps give about one second before joining the listener, which returns
			// once a receive times out.
			for (int w = 0; w < waitMs; w += 100) {
				Thread.sleep(100);
			}
			receiveThread.join();

			socketRead.disconnect();
			socketRead.close();

			mcLock.release();

		} catch (Exception e) {
		}
		// Repeats the release and close steps so sockets and the lock are freed on the exception
		// path too. Closing an already closed DatagramSocket has no effect.
		if (mcLock.isHeld()) mcLock.release();

		if (socketSend != null) {
			try {
				socketSend.disconnect();
				socketSend.close();
			} catch (Exception e2) {

			}
		}
		if (socketRead != null) {
			try {
				socketRead.disconnect();
				socketRead.close();
			} catch (Exception e2) {

			}
		}


	}

}
