/*
 * Packet2 subclass holding host and name strings and a port.
 */
package galneTor.poker;

final class ServerInfo extends Packet2
{
  public String host = "";
  public String name = "";
  public int port = 0;

}
