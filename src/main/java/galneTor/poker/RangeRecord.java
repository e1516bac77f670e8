/*
 * Packet2 subtype holding two ints; nothing enforces any order between them.
 */
package galneTor.poker;

final class RangeRecord extends Packet2
{
	int minValue;
	int maxValue;
}
