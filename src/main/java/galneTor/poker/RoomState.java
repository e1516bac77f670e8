/*
 * Room or seat record; CardView.createCards reads kind as a seat index from 0 to 4.
 */
package galneTor.poker;

final class RoomState {
	byte kind = 0;
	int id = 0;
	String title = "";
	byte flags = 0;
	long startTime = 0L;
	long endTime = 0L;
	long lastSeen = 0L;
	String hostName = "";
	int port = 0;
	int retries = 0;
	String token = "";
	int level = 0;
	int rank = 0;
	int score = 0;
	String note = "";
	int[] slots = new int[] { -1, -1, -1 };
	long stamp = 0L;
}
