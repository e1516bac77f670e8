/*
 * Reads two shorts and drops them, then an int count, then that many bytes into a new Vector of
 * Byte, before calling compactReceive.
 */
package galneTor.poker;

import java.util.Vector;

final class ByteListDecoder extends Packet2
{
	public Vector byteList;
	int listLength = 0;
	byte currentByte = 0;

	final void readByteList()
	{
		prepareRead();
		readShort();
		readShort();
		listLength = readInt();
		// A negative count gives an empty list.
		if (listLength < 0)
		{
			listLength = 0;
		}
		byteList = new Vector();
		for (int i = 0; i < listLength; ++i)
		{
			currentByte = readByte();
			byteList.add(Byte.valueOf(currentByte));
		}
		compactReceive();
	}
}
