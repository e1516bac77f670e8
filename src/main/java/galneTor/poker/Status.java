/*
 * Packet2 subclass holding one byte, status, defaulting to one.
 */
package galneTor.poker;

final class Status extends Packet2
{
  public byte status = 1;

}
