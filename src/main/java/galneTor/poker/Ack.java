/*
 * Packet2 subclass holding a single public int, code, initially zero.
 */
package galneTor.poker;

final class Ack extends Packet2
{
  public int code = 0;

}
