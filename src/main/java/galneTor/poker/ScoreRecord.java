/*
 * Packet2 subtype with one byte and five ints, all zero by default.
 */
package galneTor.poker;

final class ScoreRecord extends Packet2
{
	byte kind;
	int weight;
	int left;
	int top;
	int right;
	int bottom;
}
