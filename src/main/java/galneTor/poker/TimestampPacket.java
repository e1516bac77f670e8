/*
 * Packet carrying a code byte and one long time value.
 */
package galneTor.poker;

final class TimestampPacket  extends Packet2 {
    byte code;
    long time;
}
