/*
 * Reads version and count after two discarded shorts, then count strings into a fresh Vector,
 * replacing any earlier list.
 */
package galneTor.poker;

import java.util.Vector;

final class ServerList extends Packet2 {
	public Vector<String> servers;
	private String currentServerName = "";

	public int count = 0;

	public int version = 0;

	final void process() {
		prepareRead();
		readShort();
		readShort();
		this.version = readInt();
		this.count = readInt();
		this.servers = new Vector();
		for (int i = 0; i < this.count; i++) {
			// currentServerName is left holding the last string read.
			this.currentServerName = readString();
			this.servers.add(this.currentServerName);
		}
		compactReceive();
	}
}
