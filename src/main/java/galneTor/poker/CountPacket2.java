/*
 * Packet2 subtype that carries only a count and a label.
 */
package galneTor.poker;

final class CountPacket2 extends Packet2
{
    public int count = 0;
    String label = "";
}
