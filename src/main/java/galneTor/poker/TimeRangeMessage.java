/*
 * Packet carrying a byte kind and two long values, start and end.
 */
package galneTor.poker;

final class TimeRangeMessage extends Packet2 {
	byte kind;
	long start;
	long end;
}
