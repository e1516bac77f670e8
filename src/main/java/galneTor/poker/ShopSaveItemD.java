/*
 * Packet2 field holder with id, name, value, mode and counters, and an item Vector that stays null
 * until assigned.
 */
package galneTor.poker;

import java.util.Vector;

final class ShopSaveItemD extends Packet2 {
	int id;
	int count = 0;
	byte mode = 0;
	String name;
	int value;
	int extra = 0;

	Vector<Integer> items;
}
