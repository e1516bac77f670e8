/*
 * Packet data holding a vector of integer card ids, card attributes and an id that defaults to
 * zero.
 */
package galneTor.poker;

import java.util.Vector;

final class CardListPacket  extends Packet2 {
	public Vector<Integer> cardIds;
	int count;
	String label;
	byte suit;
	byte rank;
	byte flags;
	public int id = 0;	
}
