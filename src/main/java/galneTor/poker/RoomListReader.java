/*
 * Reads total and count after two discarded shorts, then count ProtocolHeader records of twelve
 * fields each, in fixed order, into a new Vector.
 */
package galneTor.poker;

import java.util.Vector;

final class RoomListReader extends Packet2 {
	public Vector<ProtocolHeader> headers;

	public int count = 0;

	public boolean complete = true;

	public int total = 0;

	final void process() {
		prepareRead();
		readShort();
		readShort();
		this.total = readInt();
		this.count = readInt();
		this.headers = new Vector();
		// A zero or negative count skips the loop and leaves the new Vector empty.
		for (int i = 0; i < this.count; i++) {
			ProtocolHeader header = new ProtocolHeader();
			header.headerType = readShort();
			header.headerName = readString();
			header.headerLength = readInt();
			header.headerFlags = readInt();
			header.headerShortA = readShort();
			header.headerShortB = readShort();
			header.headerLongA = readLong();
			header.headerIntA = readInt();
			header.headerLongB = readLong();
			header.headerIntB = readInt();
			header.headerLongC = readLong();
			header.headerIntC = readInt();
			// Any record with headerLongA zero and an empty name clears complete; nothing here
			// sets it back to true, so it stays false for later calls on the same instance.
			if ((header.headerLongA == 0L)
					&& (header.headerName.equalsIgnoreCase(""))) {
				this.complete = false;
			}
			this.headers.add(header);
		}
		compactReceive();
	}
}
