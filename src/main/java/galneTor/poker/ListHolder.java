/*
 * Packet2 subtype with a raw Vector left null and four zeroed fields.
 */
package galneTor.poker;

import java.util.Vector;

final class ListHolder extends Packet2
{
	public Vector items;
	public byte listType = 0;
	public byte listFlag = 0;
	int listCount = 0;
	byte listMark = 0;
}
