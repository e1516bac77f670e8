/*
 * Packet2 field holder with mode, count, score, label, ids and slot fields, two five-entry long
 * arrays preset to zero, two five-entry string arrays preset empty, and two integer Vectors that
 * start null.
 */
package galneTor.poker;

import java.util.Vector;

final class ShopSaveItemM extends Packet2
{
	byte mode;
	int count;
	int score;
	String label;
	long timeA;
	long timeB;

	long[] amountsA = { 0, 0, 0, 0, 0 };
	long[] amountsB = { 0, 0, 0, 0, 0 };
	String[] namesA = { "", "", "", "", "" };
	String[] namesB = { "", "", "", "", "" };

	byte flag;

	int id;
	int rank;
	int level;

	int slot;

	Vector<Integer> itemsA;
	Vector<Integer> itemsB;
}
