/*
 * Lays out one position's cards: cards is a hand placed in a row from the static tables at index
 * drawSlot, spaced by cardGap, while playedCards collects cards animating in or out, with their
 * start and target points.
 */
package galneTor.poker;

import java.util.Vector;

final class ScreenLayout {
	/**
	 * Five entries each, indexed by drawSlot; constructing any Card with pendingCode 0, 1 or 2
	 * replaces both arrays.
	 */
	public static int[] xPositions = new int[] { 507, 115, 115, 952, 952 };
	public static int[] yPositions = new int[] { 482, 284, 93, 93, 284 };

	static float scale = 0.95F;
	/**
	 * Becomes cardGap once setDrawSlot(0) is called.
	 */
	public static int compactGap = 72;
	public int cardGap = 41;
	public int slot = 0;
	public int drawSlot = 0;
	public int flipState = -1;
	public boolean done = false;
	public Vector<Card> cards = new Vector(10);
	public Vector<Card> playedCards = new Vector(10);

	ScreenLayout(int type) {
		this.slot = type;
	}

	public final void clear() {
		this.playedCards.clear();
		this.cards.clear();
		this.done = false;
		this.flipState = -1;
	}

	public final void addCard(int cardId, int type) {
		Card card = new Card();
		card.id = cardId;
		int idx;
		// Type 1 deals a card in from (457,-50) to the first free place after the hand and earlier
		// type-1 played cards; with base x 542, gap 72, two hand cards and one type-1 card,
		// targetX is 542+72+144=758.
		if (type == 1) {
			idx = 0;
			for (int i = 0; i < this.playedCards.size(); i++)
				if (this.playedCards.elementAt(i).type == 1) {
					idx++;
				}
			card.x = 457.0F;
			card.y = -50.0F;
			card.targetX = (xPositions[this.drawSlot] + this.cardGap * idx + this.cards.size()
					* this.cardGap);
			card.targetY = yPositions[this.drawSlot];
		} else {
			// Other types remove the matching hand card; idx ends at its position, or at the hand
			// size if none matches, and the card then animates toward (457,-100).
			idx = 0;
			for (int i = 0; i < this.cards.size(); i++) {
				if (cardId == this.cards.elementAt(i).id) {
					this.cards.remove(i);
					break;
				}
				idx++;
			}

			card.targetX = 457.0F;
			card.targetY = -100.0F;
			card.x = (xPositions[this.drawSlot] + this.cardGap * idx);
			card.y = yPositions[this.drawSlot];
			// The constructor refreshes the shared position tables
			new Card();

			// Closes the gap left by the removed card.
			for (int i = 0; i < this.cards.size(); i++) {
				Card cur = this.cards.elementAt(i);
				cur.x = (xPositions[this.drawSlot] + this.cardGap * i);
				cur.y = yPositions[this.drawSlot];
			}
		}
		card.scale = scale;
		card.type = type;
		this.playedCards.add(card);
	}

	public final void addCard(int cardId) {
		// Only ids 0 to 51 are checked for duplicates; other ids are always appended.
		if ((cardId >= 0) && (cardId <= 51)) {
			for (int i = 0; i < this.cards.size(); i++) {
				if (cardId == this.cards.elementAt(i).id) {
					return;
				}
			}
		}
		Card card = new Card();
		card.id = cardId;
		card.y = yPositions[this.drawSlot];
		card.x = (xPositions[this.drawSlot] + this.cards.size() * this.cardGap);
		card.targetY = yPositions[this.drawSlot];
		card.targetX = (xPositions[this.drawSlot] + this.cards.size() * this.cardGap);
		card.scale = scale;
		this.cards.add(card);
	}

	public final void setDrawSlot(int drawSlot) {
		this.drawSlot = drawSlot;
		if (this.drawSlot == 0)
			this.cardGap = compactGap;
	}
}
