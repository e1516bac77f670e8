/*
 * Card sprite state: current position, target position, per-frame delta and scale, all moved and
 * drawn by CardView.
 */
package galneTor.poker;

import galneTor.App.appGame;

final class CardSprite2 {
	public int cardId;
	public float x;
	public float y;
	public float targetX;
	public float targetY;
	public float deltaX;
	public float deltaY;
	public float scale;

	// every new sprite refreshes the row positions for the current table layout
	public CardSprite2() {
		// pendingCode 0, 1 and 2 each pick their own x layout while y stays the same; any other
		// code leaves the arrays as they are.
		if (appGame.pendingCode == 0) {
			CardRow2.xPositions = new int[] { 544, 80, 80, 951, 951 };
			CardRow2.yPositions = new int[] { 478, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 1) {
			CardRow2.xPositions = new int[] { 462, 80, 80, 786, 786 };
			CardRow2.yPositions = new int[] { 478, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 2) {
			CardRow2.xPositions = new int[] { 626, 244, 244, 951, 951 };
			CardRow2.yPositions = new int[] { 478, 258, 64, 64, 258 };
		}
	}
}
