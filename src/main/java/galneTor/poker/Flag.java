/*
 * Packet2 subclass holding one public byte, flag, defaulting to zero.
 */
package galneTor.poker;

final class Flag extends Packet2
{
  public byte flag = 0;

}
