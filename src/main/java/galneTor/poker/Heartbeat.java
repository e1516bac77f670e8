/*
 * Packet2 subclass holding one public int, tick, initially zero.
 */
package galneTor.poker;

final class Heartbeat extends Packet2
{
  public int tick = 0;

}
