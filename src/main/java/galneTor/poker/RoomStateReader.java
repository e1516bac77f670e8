/*
 * Packet2 subclass holding one byte, state, defaulting to zero.
 */
package galneTor.poker;

final class RoomStateReader extends Packet2
{
  byte state = 0;

}
