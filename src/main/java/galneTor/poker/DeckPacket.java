/*
 * Outgoing packet that serialises its header fields and card list through Packet2's write helpers
 * and sends it.
 */
package galneTor.poker;

import java.util.Vector;

final class DeckPacket extends Packet2 {

	public Vector items;
	int sequence = 0;
	int width = 0;
	int height = 0;
	byte kind = 0;
	String first = "";
	String second = "";
	String third = "";
	int extra = 0;
	byte flag = 0;
	int total = 0;

	/**
	 * Writes type 710 and a zero short, then the fields in order. items must hold Card objects,
	 * each sent as a one-byte id; extra, flag and total are not written.
	 */
	final void writeBody() {
		beginWrite();
		writeShort((short) 710);
		writeShort((short) 0);
		writeInt(this.sequence);
		writeInt(this.width);
		writeInt(this.height);
		writeByte(this.kind);
		writeString(this.first);
		writeString(this.second);
		writeString(this.third);
		writeInt(this.items.size());
		for (int i = 0; i < this.items.size(); i++) {
			writeByte((byte) ((Card) this.items.elementAt(i)).id);
		}
		send();

	}
}
