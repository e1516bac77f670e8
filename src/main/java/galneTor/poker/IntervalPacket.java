/*
 * Packet carrying a code byte with start and end long values.
 */
package galneTor.poker;

final class IntervalPacket  extends Packet2 {
    byte code;
    long end;
    long start;
}
