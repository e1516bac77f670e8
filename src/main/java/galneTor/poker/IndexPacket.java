/*
 * Packet2 subtype that carries one index, with a default of -1.
 */
package galneTor.poker;

final class IndexPacket extends Packet2
{
    public int index = -1;
}
