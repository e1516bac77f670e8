/*
 * Packet2 field holder that carries a single integer id starting at zero.
 */
package galneTor.poker;

final class ShopSaveItemN extends Packet2
{
	int id = 0;
}
