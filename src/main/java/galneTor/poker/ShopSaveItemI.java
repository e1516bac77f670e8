/*
 * Packet2 field holder with a kind byte, a count and five long amounts.
 */
package galneTor.poker;

final class ShopSaveItemI extends Packet2 {
	byte kind;

	int count;
	long amountA;
	long amountB;
	long amountC;
	long amountD;
	long amountE;
}
