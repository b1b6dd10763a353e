/*
 * Holds one packet's type and length with its own copy of the first size bytes of the caller's
 * data; the reserved fields start at zero.
 */
package com.calravio.ppvp;

final class Packet {

	public Packet(int type, int size, byte[] packetData) {
		this.type = type;
		reserved1 = 0;
		reserved2 = 0;
		length = size;
		reserved3 = 0;
		reserved4 = 0;
		data = new byte[size];
		for (int b = 0; b < size; b++) {
			data[b] = packetData[b];
		}

	}

	int type;
	int reserved1;
	int reserved2;
	int length;
	int reserved3;
	int reserved4;
	byte[] data;
}
