package galneTor.poker;

/**
 * Bet action (712): type is the seat, seat the action bits (1 << action), value and extra the
 * amounts. finished marks an entry queued while a drawn hand carries over (GameState2.effectList).
 */
final class PacketTurnInfo extends Packet2 {
	byte type = 0;
	/**
	 * These are bit flags: for example 1 << 2 = 4 marks action 2.
	 */
	int seat = 0;
	int value = 0;
	int extra = 0;
	boolean finished = false;
}
