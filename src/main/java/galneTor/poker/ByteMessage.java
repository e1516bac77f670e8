/*
 * Packet carrying a single byte kind field, zero until set.
 */
package galneTor.poker;

final class ByteMessage extends Packet2 {

	public byte kind = 0;
}
