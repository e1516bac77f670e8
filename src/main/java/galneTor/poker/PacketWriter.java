/*
 * Packet2 subclass holding an int id and two strings, name and data.
 */
package galneTor.poker;

public final class PacketWriter extends Packet2
{
  public int id = 0;
  public String name = "";
  public String data = "";

}
