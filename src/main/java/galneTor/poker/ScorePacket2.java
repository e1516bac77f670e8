/*
 * Packet2 subtype with three int fields and a long stamp, all zero by default.
 */
package galneTor.poker;

final class ScorePacket2 extends Packet2
{
    public int code = 0;
    public int value = 0;
    public int extra = 0;
    public long stamp = 0L;
}
