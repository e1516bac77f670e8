/*
 * Packet2 field holder with a public id and item Vector (null until assigned), plus flag, amount
 * and kind.
 */
package galneTor.poker;

import java.util.Vector;

final class ShopSaveItemH extends Packet2 {
	public int id = 0;
	public Vector<Integer> items;
	byte flag;
	int amount;
	byte kind;
}
