/*
 * Packet2 field holder with id, level, kind, two strings and four integer totals, and an item
 * Vector that starts null.
 */
package galneTor.poker;

import java.util.Vector;

final class ShopSaveItemE extends Packet2 {
	byte mode;
	int id;
	int level;
	byte kind;
	String title;
	String subtitle;

	int value;
	int amount;
	int total;
	int rank;

	Vector<Integer> items;
}
