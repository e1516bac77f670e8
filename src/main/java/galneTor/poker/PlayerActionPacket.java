/*
 * Packet carrying a single byte action kind, which is zero by default.
 */
package galneTor.poker;

final class PlayerActionPacket  extends Packet2 {
	public byte kind = 0;
}
