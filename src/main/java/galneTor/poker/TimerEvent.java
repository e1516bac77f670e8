/*
 * Packet holding a timer kind, a timestamp and an active flag.
 */
package galneTor.poker;

final class TimerEvent extends Packet2 {
	byte kind;
	long time;
	boolean active;
}
