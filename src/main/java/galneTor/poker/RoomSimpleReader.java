/*
 * Packet2 subclass holding three ints: roomId, seat and state.
 */
package galneTor.poker;

final class RoomSimpleReader extends Packet2
{
  int roomId;
  int seat;
  int state;

}
