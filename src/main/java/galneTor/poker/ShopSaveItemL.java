/*
 * Packet2 field holder that carries a flag byte and an integer value.
 */
package galneTor.poker;

final class ShopSaveItemL extends Packet2
{
	byte flag;

	int value;
}
