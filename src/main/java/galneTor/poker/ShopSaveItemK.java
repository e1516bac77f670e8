/*
 * Packet2 field holder that carries just two integers, first and second.
 */
package galneTor.poker;

final class ShopSaveItemK extends Packet2
{
	int first;
	int second;
}
