/*
 * Packet2 subtype with two int fields, both zero by default.
 */
package galneTor.poker;

final class PairInt extends Packet2
{
	int low;
	int high;
}
