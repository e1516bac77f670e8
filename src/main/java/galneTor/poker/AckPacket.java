/*
 * Packet carrying a single acknowledgement byte, which is zero unless set.
 */
package galneTor.poker;

final class AckPacket  extends Packet2 {
	byte ack = 0;
}
