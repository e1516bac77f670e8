/*
 * Animates and draws the card rows of all five seats and handles the drag gesture on the last
 * dealt card. createCards builds the rows from LobbyView.seats and gives each joined seat a screen
 * slot relative to GameSession.mySeat. update runs each frame: it flies pending cards to their
 * targets, moves them into the hand and advances phase. drawCards and drawTopCard then render the
 * rows. phase is 0 while dealing, 1 once the own hand reaches handSize and waits for a gesture or
 * a timeout, and 2 after Popup.sendBet has fired for it. Every field is static, so all CardView
 * instances share this state.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

public final class CardView extends ScreenDrawer {

	/**
	 * Indexed by server seat number, not by screen position; each row's drawSlot holds its screen
	 * position.
	 */
	static CardRow2[] slots = new CardRow2[5];
	
	/**
	 * Drag offsets of the own top card; update also grows dragOffsetY on its own when autoOpen is
	 * 1.
	 */
	static int dragOffsetY = 0;
	static float dragDeltaX = 0.0F;

	static int phase = 0;
	static int handSize = 7;
	private static int dragStartY = 0;

	private static int dragDeltaY = 0;
	private static int dragStartXInt = 0;

	private static int dragDeltaXInt = 0;
	
	static TableImages3 sprites = PokerGame5.resources;
	static GameSession session = PokerGame5.gameState;
	static Popup sound = PokerGame5.roomLogic;

	/**
	 * Puts an off-table row (-1) in every slot, so update and drawCards can index all five before
	 * createCards runs.
	 */
	public CardView(Context context) {
		super(context);
		CardRow2[] rows = slots;
		rows[0] = new CardRow2(-1);
		rows[1] = new CardRow2(-1);
		rows[2] = new CardRow2(-1);
		rows[3] = new CardRow2(-1);
		rows[4] = new CardRow2(-1);
	}

	/**
	 * Empties the rows, then marks a seat as joined when any RoomState in LobbyView.seats has that
	 * seat index as its kind.
	 */
	public static void createCards() {
		for (int j = 0; j < 5; j++) {
			slots[j].reset();
		}
		Vector<RoomState> seats = LobbyView.seats;
		boolean[] joined = { false, false, false, false, false };
		int k = 0;
		while (k < seats.size()) {
			joined[seats.elementAt(k).kind] = true;
			k++;
		}
		Log.d("@@LOG", "P CreateCardCls my slot:" + GameSession.mySeat);
		Log.d("@@LOG", "P CreateCardCls bJoinSlot:" + joined[0] 
				+ joined[1] + joined[2] + joined[3]
				+ joined[4]);

		// Screen slots 1 to 4 are handed out in seat order starting from the seat after mySeat,
		// wrapping from 4 to 1. With mySeat 2, m starts at 3: seat 0 gets 3, seat 1 gets 4, seat 2
		// gets 0, seat 3 wraps to 1 and seat 4 gets 2.
		int m = 5 - GameSession.mySeat;
		if (m > 4) {
			m = 1;
		}
		for (int n = 0;; n++) {
			if (n >= 5)
				return;
			// Empty seats still advance m, so each joined seat gets the same screen slot whoever
			// else has joined.
			if (!joined[n]) {
				m++;
				if (m > 4) {
					m = 1;
				}
				slots[n] = new CardRow2(-1);
				continue;
			}
			slots[n] = new CardRow2(n);

			if (n == GameSession.mySeat) {
				slots[n].setDrawSlot(0);
				Log.d("@@LOG", "P CreateCardCls SetDrawSlot: 0");
				continue;
			}
			slots[n].setDrawSlot(m);
			Log.d("@@LOG", "P CreateCardCls SetDrawSlot: " + m);
			m++;
			if (m > 4) {
				m = 1;
			}
		}
	}

	/**
	 * Clears drag state and phase and empties every row, but keeps each row's drawSlot.
	 */
	public static void resetCards() {
		dragOffsetY = 0;
		dragDeltaX = 0.0F;
		phase = 0;
		for (int j = 0;; j++) {
			if (j >= 5) {
				return;
			}
			slots[j].reset();
		}
	}

	/**
	 * Called once per frame; all motion scales with appGame.frameDelta, and nothing happens while
	 * the view is disabled.
	 */
	public final void update() {
		if (!enabled)
			return;
		

		int row = 0;

		
		// lastDealTime is stamped each time a card arrives, so if 3 s pass after the own hand
		// fills, the reveal is sent without a gesture.
		if (phase == 1) {
			if (System.currentTimeMillis() - GameSession.lastDealTime > 3000L) {
				Popup.sendBet();
				phase = 2;
				dragOffsetY = 0;
				dragDeltaX = 0.0F;
			}
		}
		
		CardSprite2 sprite = new CardSprite2();
		row = 0;
		for (; row < 5; row++) {
			int iChairSel = 0;
			while (iChairSel < slots[row].pendingCards.size()) {
				sprite = slots[row].pendingCards
						.elementAt(iChairSel);
				// Scale moves down toward fullScale and is clamped there, so sprites created at
				// fullScale keep that size.
				sprite.scale -= 10.0F * appGame.frameDelta;
				if (sprite.scale <= CardRow2.fullScale) {
					sprite.scale = CardRow2.fullScale;
				}
				sprite.deltaX = (sprite.targetX - sprite.x);
				sprite.deltaY = (sprite.targetY - sprite.y);
				if ((sprite.deltaX > 0.0F)
						&& (sprite.x > sprite.targetX)) {
					sprite.x = sprite.targetX;
				}
				if ((sprite.deltaX < 0.0F)
						&& (sprite.x < sprite.targetX)) {
					sprite.x = sprite.targetX;
				}
				if ((sprite.deltaY > 0.0F)
						&& (sprite.y > sprite.targetY)) {
					sprite.y = sprite.targetY;
				}
				if ((sprite.deltaY < 0.0F)
						&& (sprite.y < sprite.targetY)) {
					sprite.y = sprite.targetY;
				}
				// The card counts as arrived when it is within 70 * frameDelta of its target on
				// either axis, or once it is below its target.
				int xLessTarget = (Math.abs(sprite.targetX
						- sprite.x) > 70.0F * appGame.frameDelta
						&& Math.abs(sprite.targetY - sprite.y) > 70.0F
								* appGame.frameDelta) ? 0 : 1;
				int yGreaterTarget = 0;
				if (sprite.y > sprite.targetY) {
					yGreaterTarget = 1;
				}
				
				// An arrived card moves into the hand and leaves pendingCards; the index is not
				// advanced, because the next card shifts into this position.
				if ((xLessTarget != 0) || (yGreaterTarget != 0)) {
					sprite.x = sprite.targetY;
					sprite.y = sprite.targetY;

					slots[row].addHandCard(sprite.cardId);
					slots[row].pendingCards.remove(iChairSel);
					GameSession.lastCardTime = System.currentTimeMillis();
					GameSession.lastDealTime = System.currentTimeMillis();

					// For the own row, each card that arrives while the hand holds 4 to 6 during
					// phase 0 triggers Popup.sendBet, and reaching handSize switches to phase 1.
					if ((slots[row].drawSlot == 0)
							&& (slots[row].handCards.size() >= 4)
							&& (slots[row].handCards.size() <= 6)
							&& (phase == 0)) {
						Popup.sendBet();
					}

					if ((slots[row].drawSlot == 0)
							&& (slots[row].handCards.size() == handSize))
						phase = 1;
				} else {
					// Eases in: each frame covers deltaX * frameDelta * 10, so a frameDelta of
					// 0.05 closes half of the remaining distance.
					sprite.x += sprite.deltaX
							* appGame.frameDelta * 10.0F;
					sprite.y += sprite.deltaY
							* appGame.frameDelta * 10.0F;
					iChairSel++;
				}
			}
		}
		// During stages 4 and 5, rows with fewer than seven cards keep at most two cards of id 52.
		// The third and later ones are removed, and j stays put so the element that shifts into
		// place is still checked.
		if ((GameSession.stage == 4) || (GameSession.stage == 5)) {
			for (int i = 0; i < 5; i++) {
				if (slots[i].handCards.size() < 7) {
					int j = 0;
					int k = 0;
					while (j < slots[i].handCards.size()) {
						CardSprite2 card = slots[i].handCards
								.elementAt(j);
						if (card.cardId == 52) {
							k++;
							if (k >= 3) {
								slots[i].handCards.remove(card);
								continue;
							}
							j++;
						} else {
							j++;
						}
					}
				}
			}
		}
		sprite = new CardSprite2();
		row = 0;
		for (; row < 5; row++) {
			if (slots[row].heldIndex == -1)
				continue;
			// Slides every card left by 1500 * frameDelta until it reaches base x. The count j
			// only reaches 7 when the row holds at least seven cards, and then the row moves on to
			// 2.
			if (slots[row].heldIndex == 1) {
				int iChairSel = 0;
				int j = 0;
				while (iChairSel < slots[row].handCards.size()) {
					sprite = slots[row].handCards
							.elementAt(iChairSel);
					sprite.x -= 1500.0F * appGame.frameDelta;
					if (sprite.x <= slots[row].getBaseX()) {
						sprite.x = slots[row].getBaseX();
						j++;
					}

					if (j >= 7) {
						slots[row].heldIndex = 2;
						appGame.playSound("g_turn");
					}
					iChairSel++;
				}

			} else if (slots[row].heldIndex == 2) {
				int iChairSel = 0;
				int j = 0;

				while (iChairSel < slots[row].handCards.size()) {
					sprite = slots[row].handCards
							.elementAt(iChairSel);
					sprite.x += 1500.0F * appGame.frameDelta;
					if (sprite.x >= slots[row].getBaseX()
							+ j * slots[row].spacing) {
						sprite.x = (slots[row].getBaseX() + j
								* slots[row].spacing);
						if (j >= 6) {
							slots[row].heldIndex = 3;
							appGame.playSound("g_turn");
						}
					}
					j++;
					iChairSel++;
				}
			}
		}

		// With autoOpen, dragOffsetY grows by 200 * frameDelta each frame, truncated to an int,
		// and the reveal is sent once it reaches 60, just as on a release.
		if ((GameSession.autoOpen == 1) && (phase == 1)) {
			dragOffsetY = (int) (dragOffsetY + 200.0F * appGame.frameDelta);
			if ((dragOffsetY >= 60) || (dragDeltaX >= 60.0F)) {
				Popup.sendBet();
				phase = 2;
				dragOffsetY = 0;
				dragDeltaX = 0.0F;
			}
		}
	}

	public final void enable() {
		enabled = true;
	}

	/**
	 * Touch coordinates are divided by appGame.screenHeight and screenWidth and truncated. Actions
	 * 0, 2 and 1 are MotionEvent down, move and up, and each counts only in phase 1; returning
	 * false leaves the event unconsumed.
	 */
	public final boolean handleTouch(MotionEvent event) {
		if (!enabled)
			return false;

		int i = (int) (event.getY() / appGame.screenHeight);
		int j = (int) (event.getX() / appGame.screenWidth);
		if ((event.getAction() == 0) && (phase == 1)) {
			dragStartY = i;
			dragStartXInt = j;
		}

		if ((event.getAction() == 2) && (phase == 1)) {
			i -= dragStartY;
			dragOffsetY = i;
			dragDeltaY = i;
			j -= dragStartXInt;
			dragDeltaX = j;
			dragDeltaXInt = j;
		}

		// Lifting the finger sends the reveal at once, however far the card was dragged.
		if ((event.getAction() == 1) && (phase == 1)) {
			Popup.sendBet();
			phase = 2;
			dragOffsetY = 0;
			dragDeltaX = 0.0F;
		}
		return false;
	}

	public final void drawCards(Canvas canvas) {
		if (!enabled)
			return;

		boolean highlighted = true;
		Vector v = null;
		float scale = 1.0F;
		// draw slot of the last row that had cards in hand
		int rowDrawSlot = 0;
		CardSprite2 pending;
		try {
			for (int i = 0; i < 5; i++) {

				// Row i takes its comparison list from slotThree through slotSeven in order.
				if (i == 0) {
					v = GameSession.slotThree;
				}
				if (i == 1) {
					v = GameSession.slotFour;
				}

				if (i == 2) {
					v = GameSession.slotFive;
				}

				if (i == 3) {
					v = GameSession.slotSix;
				}

				if (i == 4) {
					v = GameSession.slotSeven;
				}

				for (int j = 0; j < slots[i].handCards.size(); j++) {
					rowDrawSlot = slots[i].drawSlot;
					// The own row draws at full size and the others at 0.75, multiplied by the
					// sprite's own scale.
					scale = rowDrawSlot == 0 ? 1.0F : 0.75F;
					CardSprite2 aCardSprite = slots[i].handCards
							.elementAt(j);

					int iCardID = aCardSprite.cardId;
					// While a row is in heldIndex 1, every card shows image 52 in place of its
					// face.
					if (slots[i].heldIndex == 1) {
						iCardID = 52;
					}

					highlighted = true;

					// after the flip, cards missing from the row's list get dimmed
					if ((v != null)
							&& (slots[i].heldIndex == 3)
							&& ((GameSession.stage == 7) || (GameSession.stage == 6))) {
						highlighted = false;
						for (int k = 0; k < v.size(); k++) {
							if (iCardID != ((Integer) v.elementAt(k))
									.intValue()) {
								continue;
							}
							highlighted = true;
							break;
						}
					}

					if (slots[i].drawSlot == 0) {
						drawBitmapPulsed(canvas, sprites.cardImages[iCardID],
								aCardSprite.x, aCardSprite.y, scale
										* aCardSprite.scale);
						if (!highlighted) {
							drawBitmapScaledAlpha(canvas,
									sprites.cardImages[53], aCardSprite.x,
									aCardSprite.y,
									scale * aCardSprite.scale, 150);
						}
					} else {
						drawBitmapPulsed(canvas, sprites.cardImages[iCardID],
								aCardSprite.x, aCardSprite.y, scale
										* aCardSprite.scale);
						if (!highlighted) {
							drawBitmapScaledAlpha(canvas,
									sprites.cardImages[53], aCardSprite.x,
									aCardSprite.y,
									scale * aCardSprite.scale, 150);
						}
					}

					// While the own hand waits in phase 1, image 52 is drawn over the last card
					// position, moved by a third of the drag. With spacing 40 it sits at slot 0
					// base + 240, and a drag of 60 moves it by 20.
					if ((phase == 1) && (slots[i].drawSlot == 0)) {
						drawBitmapPulsed(canvas, sprites.cardImages[52],
								CardRow2.getFirstX() + slots[i].spacing
										* (handSize - 1) + dragDeltaX / 3.0F,
								CardRow2.getFirstY() + dragOffsetY / 3, scale
										* aCardSprite.scale);
					}
				}

				for (int j = 0; j < slots[i].pendingCards.size(); j++) {
					pending = slots[i].pendingCards
							.elementAt(j);
					// Pending cards always show image 52, at 1.0 for the own row and 0.75 for the
					// others.
					if (slots[i].drawSlot == 0) {
						drawBitmapPulsed(canvas, sprites.cardImages[52],
								pending.x,
								pending.y, pending.scale * 1.0F);
					} else {
						drawBitmapPulsed(canvas, sprites.cardImages[52],
								pending.x,
								pending.y, pending.scale * 0.75F);
					}
				}

				// A finished row gets a marker image and a tableBase image; the x positions of the
				// tableBase image depend on pendingCode.
				if (slots[i].finished) {
					int[] xPositions = { 360, 3, 3, 947, 947 };
					int[] yPositions = { 447, 253, 60, 60, 253 };

					if (appGame.pendingCode == 1) {
						xPositions = new int[] { 278, 3, 3, 782, 782 };
					} else if (appGame.pendingCode == 2) {
						xPositions = new int[] { 442, 167, 167, 947, 947 };
					}

					Bitmap rowBitmap = null;
					if (rowDrawSlot == 0) {
						rowBitmap = sprites.tableBase1Images[2];
						if (GameSession.timedOut) {
							drawBitmap(canvas, sprites.timeoutImage,
									slots[i].getBaseX() - 184, slots[i]
											.getBaseY());
						} else {
							drawBitmap(canvas, sprites.dieImages[0],
									slots[i].getBaseX() - 184,
									slots[i].getBaseY());
						}
					} else {
						// Screen slots 1 and 2 put the marker 77 px left of the base, and slots 3
						// and 4 put it 4 px left.
						int xOffset = rowDrawSlot < 3 ? -77 : -4;
						rowBitmap = sprites.tableBase2Images[2];
						drawBitmap(canvas, sprites.dieImages[1], slots[i]
								.getBaseX() + xOffset, slots[i].getBaseY() - 5);
					}
					drawBitmapPulsed(canvas, rowBitmap, xPositions[rowDrawSlot],
							yPositions[rowDrawSlot], 1.0F);
				}

			}
		} catch (Exception ex) {
			if (appGame.debugMode) {
				AppUtils.enqueueToast("pogCard::Render");
			}
		}
	}

	/**
	 * In phase 1, with a full own hand, draws the last own card at 3x size at x 780 (0 when
	 * pendingCode is 2) and y 300. Image 52 is drawn on top of it, moved by the drag.
	 */
	protected final void drawTopCard(Canvas canvas) {
		if (!enabled)
			return;

		
		try {
			if ((phase == 1) && (slots[GameSession.mySeat].handCards.size() == handSize)) {
				CardSprite2 topCard = slots[GameSession.mySeat].handCards
						.elementAt(handSize - 1);
				int duration = appGame.pendingCode == 2 ? 0 : 780;
				drawBitmapPulsed(
						canvas,
						sprites.cardImages[topCard.cardId],
						duration, 300.0F,
						3.0F);

				drawBitmapPulsed(canvas, sprites.cardImages[52],
						duration + dragDeltaX, dragOffsetY + 300,
						3.0F);
			}
		} catch (Exception ex) {
			if (appGame.debugMode)
				AppUtils.enqueueToast("pogCard::RenderEnd");
		}
	}
}
