/*
 * Packet describing a timed event by kind, start time and duration.
 */
package galneTor.poker;

final class TickEvent extends Packet2 {
	byte kind;
	long startTime;
	long duration;
}
