/*
 * Packet carrying a pair of integer bounds named max and min.
 */
package galneTor.poker;

final class RangePacket  extends Packet2 {
    int max;
    int min;
}
