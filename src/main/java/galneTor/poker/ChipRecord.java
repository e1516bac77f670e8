/*
 * Packet2 subtype with a byte and two ints, all zero by default.
 */
package galneTor.poker;

final class ChipRecord extends Packet2
{
	byte chipType;
	int chipValue;
	int chipCount;
}
