package galneTor.poker;

import galneTor.App.appGame;

/**
 * Card animation state: position, target, the remaining distance to the target (startX/startY),
 * draw scale and angle.
 */
final class CardSprite {
	public int cardId;
	public float x;
	public float y;
	public float targetX;
	public float targetY;
	public float startX;
	public float startY;
	public float scale;
	public float angle;

	// every new sprite refreshes the row positions for the current table layout
	public CardSprite() {
		// addCard builds the sprite before reading the start position, so the tables set here
		// already apply to that card. A pendingCode other than 0, 1 or 2 leaves the tables as they
		// were.
		if (appGame.pendingCode == 0) {
			CardRow.xPositions = new int[] { 544, 80, 80, 951, 951 };
			CardRow.yPositions = new int[] { 478, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 1) {
			CardRow.xPositions = new int[] { 462, 80, 80, 786, 786 };
			CardRow.yPositions = new int[] { 478, 258, 64, 64, 258 };
		} else if (appGame.pendingCode == 2) {
			CardRow.xPositions = new int[] { 626, 244, 244, 951, 951 };
			CardRow.yPositions = new int[] { 478, 258, 64, 64, 258 };
		}
	}
}
