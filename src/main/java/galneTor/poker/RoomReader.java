/*
 * Packet2 subclass holding name and host strings and an int count.
 */
package galneTor.poker;

final class RoomReader extends Packet2
{
  public String name = "";
  public String host = "";
  public int count = 0;

}
