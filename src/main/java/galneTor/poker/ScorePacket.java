/*
 * Packet carrying several long totals, a code byte and an integer count.
 */
package galneTor.poker;

final class ScorePacket  extends Packet2 {
    long total;
    long first;
    long second;
    byte code;
    long third;
    long fourth;
    int count;
}
