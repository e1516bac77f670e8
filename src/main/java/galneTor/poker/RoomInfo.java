/*
 * Plain holder for one room's times, bet limit, occupancy, name and host.
 */
package galneTor.poker;

final class RoomInfo {
	long startTime;
	long endTime;
	int minBet;
	int maxPlayers;
	int playerCount;
	int level;
	int roomType;
	int capacity;
	String roomName;
	byte mode;
	String host;
}
