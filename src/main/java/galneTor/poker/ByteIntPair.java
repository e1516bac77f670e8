/*
 * Packet2 subtype with one byte field and one int field, and no methods.
 */
package galneTor.poker;

final class ByteIntPair extends Packet2
{
	byte code;
	int amount;
}
