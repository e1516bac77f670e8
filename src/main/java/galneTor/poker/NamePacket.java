/*
 * Packet carrying a name string with rank and seat numbers, which default to zero or empty.
 */
package galneTor.poker;

final class NamePacket  extends Packet2 {
    int rank = 0;
    String name = "";
    int seat = 0;
}
