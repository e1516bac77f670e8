/*
 * Packet2 subtype carrying an int, then a byte, and nothing more.
 */
package galneTor.poker;

final class ValueFlagRecord extends Packet2
{
	int flagValue;
	byte flagByte;
}
