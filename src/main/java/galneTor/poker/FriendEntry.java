/*
 * Packet2 subclass pairing an int friendId with a friendName string.
 */
package galneTor.poker;

final class FriendEntry extends Packet2
{
  int friendId;
  String friendName;

}
