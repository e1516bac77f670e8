/*
 * Packet2 subtype holding a long, a byte and an int.
 */
package galneTor.poker;

final class LongRecord extends Packet2
{
	long timestamp;
	byte sourceType;
	int sourceId;
}
