/*
 * Packet of per-round seat data: single-seat fields, five-entry arrays indexed by seat, and
 * untyped vectors that start null.
 */
package galneTor.poker;

import java.util.Vector;

final class SlotState extends Packet2 {
	byte suit;
	long timestamp;
	String label;
	int rank;
	int seatIndex;
	int handType;
	int flags;
	int maxBet;
	long elapsed;
	byte status;
	long[] scores = { 0, 0, 0, 0, 0 };
	long[] totals = { 0, 0, 0, 0, 0 };
	String[] names = { "", "", "", "", "" };
	String[] tags = { "", "", "", "", "" };
	long[] amounts = { 0, 0, 0, 0, 0 };
	Vector hands;
	Vector bets;
	Vector wins;
	Vector losses;
	Vector pending;
	Vector history;
}
