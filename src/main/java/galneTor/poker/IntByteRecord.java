/*
 * Packet2 subtype carrying an int, then a byte, and no methods.
 */
package galneTor.poker;

final class IntByteRecord extends Packet2
{
	int intValue;
	byte byteValue;
}
