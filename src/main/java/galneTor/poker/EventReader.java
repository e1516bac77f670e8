/*
 * Packet2 subclass holding a string name and an int code.
 */
package galneTor.poker;

final class EventReader extends Packet2
{
  String name;
  int code;

}
