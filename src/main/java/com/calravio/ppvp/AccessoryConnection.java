package com.calravio.ppvp;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Carries bytes both ways between the USB accessory (the printer) and the local TCP server that
 * PrintController opens on port 56065 for USB accessory jobs. start() opens the accessory and keeps
 * reading it for as long as it is attached; connect() opens one socket session to PrintController,
 * disconnect() ends that session, release() closes the accessory.
 */
public class AccessoryConnection {

	static final int LOCAL_PORT = 56065;
	// USB bulk reads need a buffer as large as the accessory's packets.
	private static final int BUFFER_SIZE = 16384;

	public ParcelFileDescriptor descriptor;
	public volatile boolean running = false;

	private FileInputStream accessoryIn;
	private FileOutputStream accessoryOut;
	private final Object socketLock = new Object();
	private Socket socket;

	/**
	 * Opens the accessory's streams and starts the reader that forwards the accessory's bytes to the
	 * current socket session (bytes arriving while no session is open are dropped).
	 */
	public void start() {
		if (descriptor == null) {
			running = false;
			return;
		}
		accessoryIn = new FileInputStream(descriptor.getFileDescriptor());
		accessoryOut = new FileOutputStream(descriptor.getFileDescriptor());
		running = true;
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[BUFFER_SIZE];
				try {
					while (running) {
						int read = accessoryIn.read(buffer);
						if (read < 0)
							break;
						Socket session;
						OutputStream out;
						synchronized (socketLock) {
							session = socket;
							out = socketOutput();
						}
						if (out == null || read == 0)
							continue;
						try {
							out.write(buffer, 0, read);
							out.flush();
						} catch (IOException e) {
							closeSession(session);
						}
					}
				} catch (IOException e) {
					// the accessory was detached or closed
				}
				running = false;
				disconnect();
			}
		}, "AccessoryReader");
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Opens a session to PrintController's server on this device and forwards what PrintController
	 * writes to the accessory until either side closes.
	 */
	public void connect() throws IOException {
		if (!running)
			throw new IOException("accessory not running");
		disconnect();
		final Socket s = new Socket();
		s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), LOCAL_PORT), 5000);
		s.setTcpNoDelay(true);
		synchronized (socketLock) {
			socket = s;
		}
		Thread writer = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[BUFFER_SIZE];
				try {
					InputStream in = s.getInputStream();
					int read;
					while (running && (read = in.read(buffer)) >= 0) {
						if (read == 0)
							continue;
						accessoryOut.write(buffer, 0, read);
						accessoryOut.flush();
					}
				} catch (IOException e) {
					// the session or the accessory closed
				}
				closeSession(s);
			}
		}, "AccessoryWriter");
		writer.setDaemon(true);
		writer.start();
	}

	/**
	 * Ends the current socket session; the accessory stays open.
	 */
	public void disconnect() {
		Socket s;
		synchronized (socketLock) {
			s = socket;
		}
		if (s != null)
			closeSession(s);
	}

	/**
	 * Closes the accessory; the connection can't be used again.
	 */
	public void release() {
		running = false;
		disconnect();
		try {
			if (accessoryIn != null)
				accessoryIn.close();
		} catch (IOException e) {
		}
		try {
			if (accessoryOut != null)
				accessoryOut.close();
		} catch (IOException e) {
		}
		try {
			if (descriptor != null)
				descriptor.close();
		} catch (IOException e) {
		}
		descriptor = null;
	}

	private OutputStream socketOutput() {
		synchronized (socketLock) {
			try {
				return socket != null && !socket.isClosed() ? socket.getOutputStream() : null;
			} catch (IOException e) {
				return null;
			}
		}
	}

	private void closeSession(Socket s) {
		synchronized (socketLock) {
			if (socket == s)
				socket = null;
		}
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
