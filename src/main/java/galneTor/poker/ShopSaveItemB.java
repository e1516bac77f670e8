/*
 * Packet2 field holder that carries only a kind byte and an integer count.
 */
package galneTor.poker;

final class ShopSaveItemB extends Packet2
{
	byte kind;
	int count;
}
