/*
 * Packet2 field holder that carries a kind byte and one long amount.
 */
package galneTor.poker;

final class ShopSaveItemO extends Packet2
{
	byte kind;
	long amount;
}
