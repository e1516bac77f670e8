/*
 * Packet2 subclass holding ip, name and url strings and a port.
 */
package galneTor.poker;

final class ServerAddress extends Packet2
{
  String ip;
  String name;
  String url;
  int port;
}
