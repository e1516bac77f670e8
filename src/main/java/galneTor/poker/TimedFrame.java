/*
 * Packet2 subtype carrying a byte and two long fields.
 */
package galneTor.poker;

final class TimedFrame extends Packet2
{
	byte flag;
	long startTime;
	long endTime;
}
