package galneTor.poker;

import java.util.Vector;

/**
 * Card show/trade (710): roomId is the card id or flag, playerCount the action 1..4, gameType the
 * hand code, state the seat, maxPlayers the card count; ready and bet hold each card while reading.
 */
final class PacketRoomInfo extends Packet2 {
	int roomId = 0;
	int playerCount = 0;
	int gameType = 0;
	int state = 0;
	String title = "";
	String password = "";
	String hostName = "";
	int maxPlayers = 0;
	int ready = 0;
	int bet = 0;
	/**
	 * Unlike the other fields, cardList starts null and must be assigned before use.
	 */
	Vector<Integer> cardList;
}
