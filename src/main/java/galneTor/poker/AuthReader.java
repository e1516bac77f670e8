/*
 * Packet2 subclass holding one byte, authType, which starts at zero.
 */
package galneTor.poker;

final class AuthReader extends Packet2
{
  public byte authType = 0;

}
