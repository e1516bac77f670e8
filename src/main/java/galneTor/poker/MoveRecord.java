/*
 * Packet2 subtype carrying a byte and two int fields.
 */
package galneTor.poker;

final class MoveRecord extends Packet2
{
	byte moveType;
	int fromIndex;
	int toIndex;
}
