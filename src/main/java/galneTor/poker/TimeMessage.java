/*
 * Packet carrying a byte kind and one long time value.
 */
package galneTor.poker;

final class TimeMessage extends Packet2 {
	byte kind;
	long time;
}
