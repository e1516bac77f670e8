/*
 * Packet2 subtype with a byte and three ints; counterStep starts at 1.
 */
package galneTor.poker;

final class CounterRecord extends Packet2
{
	byte counterType;
	int counterValue;
	int counterMax;
	int counterStep = 1;
}
