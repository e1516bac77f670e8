/*
 * Packet carrying two int values, x and y, that default to zero.
 */
package galneTor.poker;

final class PairMessage extends Packet2 {
	int x;
	int y;
}
