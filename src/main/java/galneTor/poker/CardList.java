/*
 * Packet2 subtype with a byte, a raw Vector left null, and a zeroed int and byte.
 */
package galneTor.poker;

import java.util.Vector;

final class CardList extends Packet2
{
	byte mode;
	public Vector cards;
	int count = 0;
	byte flags = 0;
}
