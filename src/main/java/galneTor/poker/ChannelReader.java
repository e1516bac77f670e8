/*
 * Packet2 subclass holding three strings, name, value and extra, each empty.
 */
package galneTor.poker;

final class ChannelReader extends Packet2
{
  String name = "";
  String value = "";
  String extra = "";

}
