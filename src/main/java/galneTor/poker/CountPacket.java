/*
 * Packet carrying one integer count, initialised to zero.
 */
package galneTor.poker;

final class CountPacket  extends Packet2 {
    int count = 0;
}
