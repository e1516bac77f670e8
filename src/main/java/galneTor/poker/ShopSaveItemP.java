/*
 * Packet2 field holder that carries a kind byte and two long amounts.
 */
package galneTor.poker;

final class ShopSaveItemP extends Packet2
{
	byte kind;
	long amountA;
	long amountB;
}
