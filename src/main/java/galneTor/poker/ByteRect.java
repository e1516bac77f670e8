/*
 * Packet2 subtype holding a byte followed by three int fields.
 */
package galneTor.poker;

final class ByteRect extends Packet2
{
	byte side;
	int span;
	int column;
	int row;
}
