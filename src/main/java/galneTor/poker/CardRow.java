package galneTor.poker;

import java.util.Vector;

/**
 * One seat's row of cards in CardGameView: pendingCards are still flying in from the deck, cards
 * have landed and sit at getStartX() + index * cardWidth. seatIndex -1 marks an empty seat.
 */
final class CardRow {
	/**
	 * Base positions per layoutIndex 0..4 (0 is the own seat); CardSprite's constructor replaces
	 * both arrays for the current table layout.
	 */
	public static int[] xPositions = new int[] { 544, 80, 80, 951, 951 };
	public static int[] yPositions = new int[] { 478, 258, 64, 64, 258 };
	/**
	 * Draw scale given to every sprite added to a row.
	 */
	static float scale = 1.0F;
	// card gap of the own row and of the other rows
	static int[] defaultSize = new int[] { 129, 97 };
	public int seatIndex = -1;
	public int layoutIndex = 0;
	/**
	 * Starts at the other-seat gap until setLayout runs.
	 */
	public int cardWidth = defaultSize[1];
	// animation state: -1 none, 1 gather, 2 spread, 3 rest, 10..17 flip
	public int selectedIndex = -1;
	// hand code of the shown result; 18 or more flips the cards
	public int hoveredIndex = 0;
	// the seat died
	public boolean closed = false;
	public Vector<CardSprite> cards = new Vector<CardSprite>(10);
	public Vector<CardSprite> pendingCards = new Vector<CardSprite>(10);

	CardRow(int seat) {
		seatIndex = seat;
	}

	public final void reset() {
		pendingCards.clear();
		cards.clear();
		closed = false;
		selectedIndex = -1;
		hoveredIndex = 0;
	}

	public final void setLayout(int layout) {
		layoutIndex = layout;
		// The own seat, layout 0, uses a gap of 129; every other seat uses 97.
		cardWidth = layout == 0 ? defaultSize[0] : defaultSize[1];
	}

	/**
	 * Lands a card at the end of the row; a real card (0..51) already in the row is not added
	 * twice.
	 */
	public final void addCard(int cardId) {
		// Only ids 0 to 51 are de-duplicated. Face-down 52s can repeat, which fill relies on.
		if (cardId >= 0 && cardId <= 51) {
			for (int i = 0; i < cards.size(); i++) {
				if (cards.elementAt(i).cardId == cardId)
					return;
			}
		}
		CardSprite sprite = new CardSprite();
		sprite.cardId = cardId;
		// For example, layout 0 with two landed cards puts the new one at 544 + 2 * 129 = 802.
		sprite.x = getStartX() + cards.size() * cardWidth;
		sprite.y = getStartY();
		sprite.targetX = sprite.x;
		sprite.targetY = sprite.y;
		sprite.scale = scale;
		cards.add(sprite);
	}

	public final int getStartX() {
		// A negative layoutIndex uses the fixed point 490, 70 instead of the tables.
		if (layoutIndex < 0)
			return 490;
		return xPositions[layoutIndex];
	}

	public final int getStartY() {
		if (layoutIndex < 0)
			return 70;
		return yPositions[layoutIndex];
	}

	public final boolean hasAt(int index) {
		// True for any index below the row size.
		return index < cards.size();
	}

	/**
	 * Pads the row with face-down cards (52) up to two.
	 */
	public final void fill() {
		// A row holding one card gets one 52; a row of two or more is left as is.
		while (cards.size() < 2)
			addCard(52);
	}

	/**
	 * Removes the first card with this id and lays the rest out again; false when none matches.
	 */
	public final boolean takeCard(int cardId) {
		boolean taken = false;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.elementAt(i).cardId == cardId) {
				cards.remove(i);
				taken = true;
				break;
			}
		}
		// The row is laid out again even when nothing matched. Only x and y move; the targets keep
		// their old values.
		for (int i = 0; i < cards.size(); i++) {
			CardSprite sprite = cards.elementAt(i);
			sprite.x = getStartX() + i * cardWidth;
			sprite.y = getStartY();
		}
		return taken;
	}

	public final void startDrag() {
		// Only marks the row closed.
		closed = true;
	}
}
