/*
 * Packet2 subclass holding a short code and a message string.
 */
package galneTor.poker;

final class Packet extends Packet2
{
  public short code = 0;
  public String message = "";

}
