/*
 * Packet2 subclass holding room id, name, seat, times, minimum bet and player counts.
 */
package galneTor.poker;

final class JoinRoomReader extends Packet2
{
  byte kind;
  long roomId;
  int seat;
  String roomName;
  long startTime;
  long endTime;
  int minBet;
  int maxPlayers;
  int playerCount;

}
