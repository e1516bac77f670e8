/*
 * Packet holding one hand's outcome: myCards and five seatCards lists, plus per-seat money, bets,
 * score strings, results and totals. Each of those arrays has five entries, one per seat from 0 to
 * 4.
 */
package galneTor.poker;

import java.util.Vector;

final class RoomStats extends Packet2 {
	long handId;
	int status;
	Vector myCards;
	Vector seatCards1;
	Vector seatCards2;
	Vector seatCards3;
	Vector seatCards4;
	Vector seatCards5;
	long[] money = new long[] { 0L, 0L, 0L, 0L, 0L };
	long[] bets = new long[] { 0L, 0L, 0L, 0L, 0L };
	String[] scores = new String[] { "", "", "", "", "" };
	String[] results = new String[] { "", "", "", "", "" };
	long[] totals = new long[] { 0L, 0L, 0L, 0L, 0L };
	long finalScore;
	int sitIndex;
	int seatOrder;
	int listSize;
	String score;
	int card;
	byte seat;
	byte rawCard;
}
