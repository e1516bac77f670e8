/*
 * Packet2 subtype that carries a kind byte (default 0) and a slot (default -1).
 */
package galneTor.poker;

final class KindPacket extends Packet2
{
    public byte kind = 0;
    public int slot = -1;
}
