/*
 * Packet2 field holder that carries a kind byte, a count and an integer value.
 */
package galneTor.poker;

final class ShopSaveItemJ extends Packet2
{
	byte kind;
	int count;

	int value;
}
