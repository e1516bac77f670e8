/*
 * Packet carrying an integer code and a single flag byte.
 */
package galneTor.poker;

final class StatusPacket  extends Packet2 {
    int code;
    byte flag;
}
