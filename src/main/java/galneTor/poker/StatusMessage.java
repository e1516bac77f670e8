/*
 * Packet carrying a single byte kind field, zero until set.
 */
package galneTor.poker;

final class StatusMessage extends Packet2 {
	byte kind = 0;
}
