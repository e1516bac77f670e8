/*
 * Packet2 subtype holding a byte followed by two ints.
 */
package galneTor.poker;

final class TimerRecord extends Packet2
{
	byte timerType;
	int delay;
	int remaining;
}
