/*
 * Packet carrying one int count, zero by default.
 */
package galneTor.poker;

final class CounterMessage extends Packet2 {
	int count = 0;
}
