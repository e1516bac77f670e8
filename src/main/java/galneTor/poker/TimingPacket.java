/*
 * Packet carrying an int slot, a byte kind and five long time values.
 */
package galneTor.poker;

final class TimingPacket extends Packet2 {
	int slot;
	long timeA;
	long timeB;
	long timeC;
	long timeD;
	long timeE;
	byte kind;
}
