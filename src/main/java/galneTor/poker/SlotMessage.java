/*
 * Packet carrying an int id and a single byte flag.
 */
package galneTor.poker;

final class SlotMessage extends Packet2 {
	int id;
	byte flag;
}
