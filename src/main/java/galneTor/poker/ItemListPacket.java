/*
 * Writes two fixed short values, its status numbers, three strings, an item count and then one
 * byte per item, and sends them as one outgoing message.
 */
package galneTor.poker;

import java.util.Vector;

final class ItemListPacket  extends Packet2 {
	public Vector items;
	int status = 0;
	int mode = 0;
	int score = 0;
	byte kind = 0;
	String title = "";
	String message = "";
	String note = "";
	int level = 0;
	byte flag = 0;	
	int total = 0;
	
	final void serialize() {
        beginWrite();
        writeShort((short) 710);
        writeShort((short) 0);

        writeInt(status);
        writeInt(mode);
        writeInt(score);
        writeByte(kind);

        writeString(title);
        writeString(message);
        writeString(note);

        writeInt(items.size());
        for(int i = 0; i < items.size(); i++){
        	// Every item must be a Card. Each id is cast to a byte, so an int id of 200 is written
        	// as -56.
        	writeByte((byte)((Card)items.elementAt(i)).id );
        }

        send();
	}
}
