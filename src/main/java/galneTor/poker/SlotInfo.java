package galneTor.poker;

/**
 * One queued card for a seat row (GameState2.cardSprites): slot is the card id, value the seat,
 * count 1 flies the card in from the deck and any other count adds it to the row at once.
 */
final class SlotInfo {
	public int slot = 0;
	public int value = 0;
	/**
	 * Exactly 1 flies in from the deck; 0, 2 or more add at once.
	 */
	public int count = 0;
	public boolean active = false;
}
