/*
 * Packet2 subtype holding one byte and five int fields.
 */
package galneTor.poker;

final class SeatRecord extends Packet2
{
	byte seatType;
	int seatIndex;
	int score;
	int bet;
	int chips;
	int rank;
}
