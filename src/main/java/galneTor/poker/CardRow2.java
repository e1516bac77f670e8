/*
 * Holds one seat's cards as two sprite lists: pendingCards still flying in from the deal point,
 * and handCards already laid out left to right. Every position comes from the shared static
 * xPositions and yPositions tables indexed by drawSlot, with a fixed fallback when drawSlot is
 * negative. Adding a card places it at the base plus its index times spacing, and removing one
 * lays the rest out again so no gap is left. setDrawSlot should run before cards are added,
 * because it can change the spacing that every later layout uses.
 */
package galneTor.poker;

import java.util.Vector;

final class CardRow2 {
	/**
	 * Base coordinates per draw slot; the CardSprite2 constructor replaces both arrays according
	 * to appGame.pendingCode.
	 */
	public static int[] xPositions = new int[] { 507, 115, 115, 952, 952 };
	public static int[] yPositions = new int[] { 482, 284, 93, 93, 284 };

	static float fullScale = 1.0F;
	static float smallScale = 0.8F;

	public int spacing = 26;
	public int slotIndex = 0;
	public int drawSlot = 0;
	/**
	 * -1 means idle; CardView.update moves a row from 1 to 2 and from 2 to 3 as it animates the
	 * cards.
	 */
	public int heldIndex = -1;
	public boolean finished = false;

	public Vector<CardSprite2> handCards = new Vector<CardSprite2>(10);
	public Vector<CardSprite2> pendingCards = new Vector<CardSprite2>(10);

	/**
	 * Drops the oldest pending card and returns true, or returns false when none are pending.
	 */
	public final boolean removePendingCard() {

		boolean bRet = false;
		if(pendingCards.size() <= 0)
		{
			bRet = false;
		}
		else
		{
			pendingCards.remove(0);
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Returns false with no change when nIndex is past the end; otherwise the remaining cards
	 * close up, so with spacing 26 the card now at index 2 sits at base + 52.
	 */
	public final boolean removeHandAt(int nIndex) {
		boolean bRet = false;
		if(handCards.size() <= nIndex) {
			bRet = false;
		}
		else
		{
			handCards.remove(nIndex);
			bRet = true;
			CardSprite2 aCardSpt = new CardSprite2();
			for(int i=0;i < handCards.size();i++){
				aCardSpt = handCards.elementAt(i);
				aCardSpt.x = getBaseX()+i*spacing;
				aCardSpt.y = getBaseY();
			}
		}
		return bRet;
	}

	/**
	 * Removes only the first card with a matching id.
	 */
	public final boolean removeHandCard(int nId) {
		boolean bRet = false;
		CardSprite2 aCardSpt = new CardSprite2();
		for(int i=0;i < handCards.size();i++){
			aCardSpt = handCards.elementAt(i);
			if(nId == aCardSpt.cardId){
				handCards.remove(i);
				bRet = true;
				break;
			}
		}
		// the remaining cards are laid out again whether or not one was removed
		for(int i=0;i < handCards.size();i++){
			aCardSpt = handCards.elementAt(i);
			aCardSpt.x = getBaseX()+i*spacing;
			aCardSpt.y = getBaseY();
		}
		return bRet;
	}

	CardRow2(int nIndex) {
		slotIndex = nIndex;
	}

	public final void reset() {
		pendingCards.clear();
		handCards.clear();
		finished = false;
		heldIndex = -1;
	}

	public final void addPendingCard(int nCardId)
	{
		CardSprite2 sprite = new CardSprite2();
		sprite.cardId = nCardId;

		sprite.x = 457.0F;
		sprite.y = -50.0F;

		sprite.targetY = getBaseY();
		// The target lies past both queued and held cards, so a card dealt while two are pending
		// and three are held lands at base + 5 * spacing.
		sprite.targetX = (getBaseX() + this.pendingCards.size() * this.spacing + this.handCards.size() * spacing);
		sprite.scale = fullScale;
		this.pendingCards.add(sprite);
	}

	public final void addHandCard(int nCardId)
	{
		// real cards (0..51) are added only once; other ids may repeat
		if ((nCardId >= 0) && (nCardId <= 51)) {
			for(int i =0;i<handCards.size();i++){
				CardSprite2 pending = handCards.elementAt(i);
				if(nCardId == pending.cardId){
					return;
				}
			}
		}

		CardSprite2 cs = new CardSprite2();
		cs.cardId = nCardId;
		cs.x = getBaseX() + handCards.size() * spacing;
		cs.y = getBaseY();
		cs.targetY = getBaseY();
		cs.targetX = getBaseX() + handCards.size() * spacing;
		cs.scale = fullScale;
		handCards.add(cs);
	}

	public final void setDrawSlot(int nDrawSlot)
	{
		drawSlot = nDrawSlot;
		// Slot 0, the own seat, and negative slots switch to 40 px spacing; other slots keep the
		// current spacing, 26 by default.
		if (drawSlot <= 0)
			spacing = 40;
	}

	public final int getBaseX()
	{
		// Rows built with -1, which CardView.createCards uses for unjoined seats, fall back to x
		// 490 here and y 70 in getBaseY.
		if (drawSlot < 0) 
		{
			return 490;
		}

		return xPositions[drawSlot];
	}

	/**
	 * Returns the x of slot 0, or 0 when the table is empty; CardView uses it to place the dragged
	 * card.
	 */
	public static int getFirstX()
	{
		if (xPositions.length <= 0)
			return 0;
		return xPositions[0];
	}

	public final int getBaseY()
	{
		if (drawSlot < 0)
			return 70;
		return yPositions[drawSlot];
	}

	public static int getFirstY()
	{
		if (yPositions.length <= 0)
			return 0;
		return yPositions[0];
	}
}
