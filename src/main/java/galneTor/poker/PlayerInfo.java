/*
 * Player record holding an id, a seat, a name, an avatar string and seven int scores.
 */
package galneTor.poker;

final class PlayerInfo {
	int id = 0;
	int[] scores = new int[] { 0, 0, 0, 0, 0, 0, 0 };
	int seat = 0;
	String name = "";
	String avatar = "";
}
