/*
 * Holds result data in five-slot arrays together with round counts, untyped vectors and scalar
 * outcome fields.
 */
package galneTor.poker;

import java.util.Vector;

final class GameResultPacket  extends Packet2 {
	/**
	 * Each per-slot array is created with five entries, so indices 0 to 4 are valid without
	 * further allocation.
	 */
	long[] amounts = new long[] {0L, 0L, 0L, 0L, 0L};
	long[] prizes = new long[] {0L, 0L, 0L, 0L, 0L};
	String[] names = new String[] {"", "", "", "", ""};
	String[] notes = new String[] {"", "", "", "", ""};
	long[] times = new long[] {0L, 0L, 0L, 0L, 0L};
	
	int rounds;
	int wins;
	int losses;
	Vector players;
	Vector scores;
	Vector bets;
	Vector tags;
	Vector hands;
	Vector ranks;
	byte resultCode;
	String title;
	byte flag;
	long time;
	int kind;
	long stamp;
	int pot;
}
