/*
 * Packet2 subclass holding room type, id, mode, name, times, host, port, token, level and rank.
 */
package galneTor.poker;

final class RoomInfoReader extends Packet2
{
  int roomType;
  int roomId;
  int mode;
  byte kind;
  int maxPlayers;
  int score;
  String roomName;
  byte flags;
  long startTime;
  long endTime;
  String hostName;
  int port;
  String token;
  int level;
  int rank;

}
