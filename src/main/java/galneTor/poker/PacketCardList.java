package galneTor.poker;

import java.util.Vector;

/**
 * Dealt cards (707): gameType is the seat, roomId the card count, state the raw card byte and count
 * the card id after the range check.
 */
final class PacketCardList extends Packet2 {
	byte gameType = 0;
	String title = "";
	int roomId = 0;
	int state = 0;
	int count = 0;
	/**
	 * Null until a list is assigned.
	 */
	Vector<Integer> cardList;
}
