/*
 * Packet2 subclass holding one public int, count, initially zero.
 */
package galneTor.poker;

final class GameInfoRequest extends Packet2
{
  public int count = 0;

}
