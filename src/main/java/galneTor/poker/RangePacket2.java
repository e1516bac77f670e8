/*
 * Packet2 subtype that carries a low int and a high int, both zero by default.
 */
package galneTor.poker;

final class RangePacket2 extends Packet2
{
    public int low = 0;
    public int high = 0;
}
