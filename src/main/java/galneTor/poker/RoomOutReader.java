/*
 * Packet2 subclass holding a short kind and an int roomId.
 */
package galneTor.poker;

final class RoomOutReader extends Packet2
{
  short kind;
  int roomId;

}
