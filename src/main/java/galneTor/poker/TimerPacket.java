/*
 * Packet carrying a code byte and three integers: low, high and count.
 */
package galneTor.poker;

final class TimerPacket  extends Packet2 {
    byte code;
    int low;
    int count;
    int high;
}
