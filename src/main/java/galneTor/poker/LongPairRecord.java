/*
 * Packet2 subtype with two long fields and one int field.
 */
package galneTor.poker;

final class LongPairRecord extends Packet2
{
	long firstLong;
	long secondLong;
	int pairCount;
}
