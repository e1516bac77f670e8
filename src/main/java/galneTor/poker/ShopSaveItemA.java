/*
 * Packet2 field holder with a count, a kind byte and four slots preset to 0xff.
 */
package galneTor.poker;

final class ShopSaveItemA extends Packet2
{
	int count;
	byte kind;

	int[] slots = { 0xff, 0xff, 0xff, 0xff };
}
