/*
 * Packet2 subclass holding a five-element int array, all zero.
 */
package galneTor.poker;

final class RoomArrayReader extends Packet2
{
  int[] values = { 0, 0, 0, 0, 0 };

}
