/*
 * Animated card with position, target, deltas, scale, id and type; each construction also resets
 * ScreenLayout's shared position tables.
 */
package galneTor.poker;

import galneTor.App.appGame;

final class Card
{
	public int id;
	public float x;
	public float y;
	public float targetX;
	public float targetY;
	public float dx;
	public float dy;
	public float scale;
	public int type;

	/**
	 * A pendingCode of 0, 1 or 2 installs a five-entry table pair that every ScreenLayout reads;
	 * any other value leaves the tables unchanged.
	 */
	public Card() {
		if (appGame.pendingCode == 0) {
			ScreenLayout.xPositions = new int[] { 542, 80, 80, 984, 984 };
			ScreenLayout.yPositions = new int[] { 495, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 1) {
			ScreenLayout.xPositions = new int[] { 460, 80, 80, 819, 819 };
			ScreenLayout.yPositions = new int[] { 495, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 2) {
			ScreenLayout.xPositions = new int[] { 624, 244, 244, 984, 984 };
			ScreenLayout.yPositions = new int[] { 495, 258, 64, 64, 258 };
		}
	}
}
