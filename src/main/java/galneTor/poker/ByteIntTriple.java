/*
 * Packet2 subtype with one byte field and two int fields, and no behavior.
 */
package galneTor.poker;

final class ByteIntTriple extends Packet2
{
	byte tripleType;
	int tripleValue;
	int tripleCount;
}
