/*
 * Packet2 field holder that carries a single integer count and nothing else.
 */
package galneTor.poker;

final class ShopSaveItemC extends Packet2
{
	int count;
}
