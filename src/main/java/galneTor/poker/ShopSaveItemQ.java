/*
 * Packet2 field holder that carries a single integer id and nothing else.
 */
package galneTor.poker;

final class ShopSaveItemQ extends Packet2
{
	int id;
}
