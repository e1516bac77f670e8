/*
 * Packet carrying a card id, a card list, a room id, a bet money string and a count.
 */
package galneTor.poker;

import java.util.Vector;

final class ChatMessage2 extends Packet2 {

	public int card = 0;
	public Vector<Integer> cards;
	byte roomId;
	String betMoney;
	byte rawCard;
	int cardCount;
}
