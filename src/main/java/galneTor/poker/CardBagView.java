/*
 * Manages the cards of five table seats: it deals them into per-seat layouts, animates them flying
 * in and flipping, and runs the drag-to-reveal step for the local player's fourth card. The
 * constructor must run before deal, reset, update or render, because only it fills the slots array
 * with layouts. deal maps each joined seat to an on-screen draw slot relative to GameState.mySeat.
 * After that, update moves cards from each slot's playedCards into its cards and sends card
 * requests. update and onTouch both drive phase, dragX and dragY, which render and renderEnd read
 * to draw the hand and the enlarged reveal card.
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

// 슬롯별 카드의 이동, 뒤집기, 그리기를 처리합니다.
public final class CardBagView extends ScreenDrawer
{
	static ScreenLayout[] slots = new ScreenLayout[5];
	static int dragY;
	static int dragX;
	static int phase;// 1: 드래그 대기, 2: 카드 요청 전송 후
	static int autoCut;
	/**
	 * Indexed by hand position 0..3; 255 means unselected, and any other value is the id of the
	 * card picked at that position.
	 */
	static int[] selected;
	private static int touchY;
	private static int dragOffY;
	private static int touchX;
	private static int dragOffX;
	/**
	 * These three are read from PokerGame once, when the class initializes, so later reassignment
	 * of those PokerGame fields is not seen here.
	 */
	static TableImages images;
	static GameState state;
	static PacketSender sounds;

	static
	{
		CardBagView.slots = new ScreenLayout[5];
		CardBagView.dragY = 0;
		CardBagView.dragX = 0;
		CardBagView.phase = 0;
		CardBagView.autoCut = 1;
		CardBagView.selected = new int[] {
				255,
				255,
				255,
				255
		};
		CardBagView.touchY = 0;
		CardBagView.dragOffY = 0;
		CardBagView.touchX = 0;
		CardBagView.dragOffX = 0;
		CardBagView.images = PokerGame.tableImages;
		CardBagView.state = PokerGame.gameState;
		CardBagView.sounds = PokerGame.mSound;
	}

	public CardBagView(final Context context)
	{
		super(context);
		CardBagView.slots[0] = new ScreenLayout(-1);
		CardBagView.slots[1] = new ScreenLayout(-1);
		CardBagView.slots[2] = new ScreenLayout(-1);
		CardBagView.slots[3] = new ScreenLayout(-1);
		CardBagView.slots[4] = new ScreenLayout(-1);
		// Starts empty so that a failed read falls through to the empty-string case below and
		// leaves auto mode on.
		String strAutoCut = "";
		try
		{
			strAutoCut = AppUtils.readFileText(context,
					"autocut.txt");
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		if (strAutoCut.compareTo("1") == 0)
		{
			CardBagView.autoCut = 1;
		} else
		{
			CardBagView.autoCut = 0;
		}
		if (strAutoCut.compareTo("") == 0)
		{
			CardBagView.autoCut = 1;
		}
	}

	/**
	 * Rebuilds every seat's layout from LobbyView.seats; each player's kind is used as a seat
	 * index, so it must lie in 0..4.
	 */
	public static void deal(final boolean AnteProc)
	{
		CardBagView.selected[0] = 255;
		CardBagView.selected[1] = 255;
		CardBagView.selected[2] = 255;
		CardBagView.selected[3] = 255;
		for (int i = 0; i < 5; ++i)
		{
			CardBagView.slots[i].clear();
		}
		final Vector<RoomState> playerList = LobbyView.seats;
		final boolean[] joinFlag = {
				false, false, false, false, false
		};
		for (int i = 0; i < playerList.size(); ++i)
		{
			final RoomState player = playerList.elementAt(i);
			joinFlag[player.kind] = true;
		}
		Log.d("@@LOG", "B CreateCardCls my slot:"
				+ GameState.mySeat);
		Log.d("@@LOG",
				"B CreateCardCls bJoinSlot:" + joinFlag[0]
						+ joinFlag[1] + joinFlag[2]
						+ joinFlag[3] + joinFlag[4]);
		// Draw slots for other players start at 5 - mySeat and wrap within 1..4. Empty seats still
		// advance the counter, so positions stay fixed around the table. Example with mySeat 2:
		// start 3, seat 0 gets 3, seat 1 gets 4 (wraps to 1), seat 2 gets 0, seat 3 gets 1, seat 4
		// gets 2.
		int drawSlot = 5 - GameState.mySeat;
		if (drawSlot > 4)
		{
			drawSlot = 1;
		}
		for (int j = 0; j < 5; ++j)
		{
			if (joinFlag[j] == false)
			{
				++drawSlot;
				if (drawSlot > 4)
				{
					drawSlot = 1;
				}
				// Empty seats get a fresh layout built with -1 rather than reusing the one cleared
				// above.
				CardBagView.slots[j] = new ScreenLayout(-1);
			} else
			{
				CardBagView.slots[j] = new ScreenLayout(j);
				if (j == GameState.mySeat)
				{
					CardBagView.slots[j].setDrawSlot(0);
					Log.d("@@LOG",
							"B CreateCardCls SetDrawSlot: 0");
				} else
				{
					CardBagView.slots[j].setDrawSlot(drawSlot);
					Log.d("@@LOG",
							"B CreateCardCls SetDrawSlot: "
									+ String.valueOf(drawSlot));
					// With the ante step, each opponent starts with four cards of id 52, the index
					// render also uses for face-down cards; the local seat gets none here.
					if (AnteProc)
					{
						CardBagView.slots[j].addCard(52);
						CardBagView.slots[j].addCard(52);
						CardBagView.slots[j].addCard(52);
						CardBagView.slots[j].addCard(52);
					}
					++drawSlot;
					if (drawSlot > 4)
					{
						drawSlot = 1;
					}
				}
			}
		}
	}

	public static void reset()
	{
		CardBagView.dragY = 0;
		CardBagView.dragX = 0;
		CardBagView.phase = 0;
		for (int i = 0; i < 5; ++i)
		{
			CardBagView.slots[i].clear();
		}
	}

	public static int isAutoCut()
	{
		return CardBagView.autoCut;
	}

	/**
	 * Only acts once the local hand holds at least four cards; cardIndex must be 0..3 because
	 * selected has four entries.
	 */
	public static void toggleCard(final int cardIndex)
	{
		if (CardBagView.slots[GameState.mySeat].cards
				.size() < 4)
		{
			return;
		}
		final Card notUsed = new Card();
		final Card tempCard = CardBagView.slots[GameState.mySeat].cards
				.elementAt(cardIndex);
		if (CardBagView.selected[cardIndex] == 255)
		{
			CardBagView.selected[cardIndex] = tempCard.id;
		} else
		{
			CardBagView.selected[cardIndex] = 255;
		}
	}

	public final void update() {

		if (!enabled) {
			return;
		}

		// 3초가 지나면 자동으로 카드 요청을 보냄
		if (phase == 1) {
			// Three seconds after cutWaitStart, which is stamped when a card lands, the card
			// request goes out even if the player never dragged.
			if (System.currentTimeMillis() - GameState.cutWaitStart > 3000) {
				PacketSender.sendCardRequest();
				phase = 2;
				dragY = 0;
				dragX = 0;
			}
		}

		final Card tempCard = new Card();

		//갱신
		for (int BagNo = 0; BagNo < 5; BagNo++) {
			// 제거된 카드 다음 항목을 건너뛰지 않도록 이동 중일 때만 증가
			for (int CardNo = 0; CardNo < slots[BagNo].playedCards.size();) {
				final Card curCard = slots[BagNo].playedCards
						.elementAt(CardNo);
				// Scale shrinks by 10 per unit of frameDelta and is floored at the layout scale.
				curCard.scale = curCard.scale
						- appGame.frameDelta
						* 10.0f;
				if (curCard.scale <= ScreenLayout.scale) {
					curCard.scale = ScreenLayout.scale;
				}
				curCard.dx = curCard.targetX
						- curCard.x;
				curCard.dy = curCard.targetY - curCard.y;
				if (curCard.dx > 0.0f
						&& curCard.x > curCard.targetX) {
					curCard.x = curCard.targetX;
				}
				if (curCard.dx < 0.0f
						&& curCard.x < curCard.targetX) {
					curCard.x = curCard.targetX;
				}
				if (curCard.dy > 0.0f
						&& curCard.y > curCard.targetY) {
					curCard.y = curCard.targetY;
				}
				if (curCard.dy < 0.0f
						&& curCard.y < curCard.targetY) {
					curCard.y = curCard.targetY;
				}
				boolean bEndFlag = false;
				// A card finishes when either axis is within 70 × frameDelta of its target; with
				// frameDelta 0.02 that is 1.4 units.
				if (Math.abs(curCard.targetX
						- curCard.x) <= appGame.frameDelta * 70.0f
						|| Math.abs(curCard.targetY
								- curCard.y) <= appGame.frameDelta * 70.0f) {
					bEndFlag = true;
				}
				// Type 1 cards also finish once y exceeds targetY, and the other types once y is
				// below it.
				boolean Flag2 = false;
				if (curCard.type == 1) {
					if (curCard.y > curCard.targetY) {
						Flag2 = true;
					}
				} else if (curCard.y < curCard.targetY) {
					Flag2 = true;
				}
				if (bEndFlag || Flag2) {
					curCard.x = curCard.targetY;
					curCard.y = curCard.targetY;
					slots[BagNo].playedCards
							.remove(CardNo);
					// Type 2 cards vanish on arrival instead of joining the hand.
					if (curCard.type != 2) {
						slots[BagNo]
								.addCard(curCard.id);
					}
					GameState.lastCardTime = System
							.currentTimeMillis();
					GameState.cutWaitStart = System
							.currentTimeMillis();
					// When the local hand reaches four cards, a stage below 3 requests the next
					// card at once. Stage 3 or later instead enters phase 1 and waits for the
					// drag, the auto drag or the 3-second timeout.
					if (GameState.stage < 3
							&& slots[BagNo].drawSlot == 0
							&& slots[BagNo].cards
							.size() >= 4) {
						PacketSender.sendCardRequest();
					}
					if (slots[BagNo].drawSlot == 0
							&& slots[BagNo].cards
							.size() >= 4) {
						if( GameState.stage >= 3 ) {
							phase = 1;
						}
					}
				} else {
					curCard.x += curCard.dx
							* appGame.frameDelta
							* 10.0f;
					curCard.y += curCard.dy
							* appGame.frameDelta
							* 10.0f;
					CardNo++;
				}
			}
		}

	//플립
		final Card unusedCard = new Card();
		for (int bagNo = 0; bagNo < 5; ++bagNo) {
			// Flip runs as a small state machine. In state 1, cards slide left at 1500 ×
			// frameDelta to the slot's base x. In state 2 they spread back to base + index ×
			// cardGap. State 3 and -1 leave cards still.
			if (CardBagView.slots[bagNo].flipState != -1) {
				if (CardBagView.slots[bagNo].flipState == 1) {
					int slotFlipCount = 0;
					for (int cardNo = 0; cardNo < CardBagView.slots[bagNo].cards
							.size(); ++cardNo) {
						final Card nextCard = CardBagView.slots[bagNo].cards
								.elementAt(cardNo);
						nextCard.x -= appGame.frameDelta * 1500.0f;
						if (nextCard.x <= ScreenLayout.xPositions[CardBagView.slots[bagNo].drawSlot]) {
							nextCard.x = ScreenLayout.xPositions[CardBagView.slots[bagNo].drawSlot];
							++slotFlipCount;
						}
						// Needs four cards parked at the base x, so a slot with fewer cards stays
						// in state 1.
						if (slotFlipCount >= 4) {
							CardBagView.slots[bagNo].flipState = 2;
							appGame.playSound("g_turn");
						}
					}
				} else if (CardBagView.slots[bagNo].flipState == 2) {
					int slotReturnCount = 0;
					for (int cardNo = 0; cardNo < CardBagView.slots[bagNo].cards
							.size(); ++cardNo) {
						final Card nextCard = CardBagView.slots[bagNo].cards
								.elementAt(cardNo);
						nextCard.x += appGame.frameDelta * 1500.0f;
						if (nextCard.x >= ScreenLayout.xPositions[CardBagView.slots[bagNo].drawSlot] + CardBagView.slots[bagNo].cardGap * (float) slotReturnCount) {
							nextCard.x = ScreenLayout.xPositions[CardBagView.slots[bagNo].drawSlot] + (float) slotReturnCount * CardBagView.slots[bagNo].cardGap;
							// State 3 is reached when the card at index 3 reaches its spread
							// position.
							if (slotReturnCount >= 3) {
								CardBagView.slots[bagNo].flipState = 3;
								appGame.playSound("g_turn");
							}
						}
						++slotReturnCount;
					}
				}
			}
		}
		// 자동 진행이면 드래그 값을 스스로 늘림
		if (CardBagView.autoCut == 1) {
				if (CardBagView.phase == 1) {
				// The drag grows by 200 × frameDelta per frame, truncated to int; with frameDelta
				// 0.05 that is 10 per frame, so the 60 threshold triggers after 6 frames.
				CardBagView.dragY = (int) (CardBagView.dragY + appGame.frameDelta * 200.0f);
				if (dragY >= 60 || dragX >= 60) {
					PacketSender.sendCardRequest();
					CardBagView.phase = 2;
					CardBagView.dragY = 0;
					CardBagView.dragX = 0;
				}
			}
		}
	}

	public final void activate() {
		enabled = true;
	}

	public final boolean onTouch(final MotionEvent event) {
		if (!enabled) {
			return false;
		}
		// Touch positions are divided by the screen's scale, so dragX and dragY are in the
		// 1280x720 layout's pixels.
		final int y = (int) (event.getY() / appGame.screenHeight);
		final int x = (int) (event.getX() / appGame.screenWidth);
		// Action codes 0, 2 and 1 are MotionEvent's down, move and up; touches count only during
		// phase 1.
		if (event.getAction() == 0 && CardBagView.phase == 1) {
			CardBagView.touchY = y;
			CardBagView.touchX = x;
		}
		if (event.getAction() == 2 && CardBagView.phase == 1) {
			CardBagView.dragOffY = y - CardBagView.touchY;
			CardBagView.dragOffX = x - CardBagView.touchX;
			dragY = dragOffY;
			dragX = dragOffX;
		}
		// Lifting the finger sends the request whatever the drag distance was.
		if (event.getAction() == 1 && CardBagView.phase == 1) {
			PacketSender.sendCardRequest();
			CardBagView.phase = 2;
			dragX = this.dragY = 0;
		}
		// Always returns false.
		return false;
	}

	public final void render(final Canvas canvas) {
		if (!this.enabled) {
			return;
		}
		int slotNo = 0;
		for (int i = 0; i < 5; ++i) {
			try {
				for (int j = 0; j < CardBagView.slots[i].cards.size(); ++j) {
					slotNo = CardBagView.slots[i].drawSlot;
					// The local hand (draw slot 0) draws at 0.95 of the card's scale, others at
					// 0.75.
					float cardScale = 0.75f;
					if (slotNo == 0) {
						cardScale = 0.95f;
					}
					final Card selectedCard = CardBagView.slots[i].cards.elementAt(j);
					int cardIdx = selectedCard.id;
					// While gathering for the flip (state 1), faces are hidden by drawing image
					// 52.
					if (CardBagView.slots[i].flipState == 1) {
						cardIdx = 52;
					}
					if (CardBagView.slots[i].drawSlot == 0) {
						float cardY = selectedCard.y;
						if (j < CardBagView.selected.length && CardBagView.selected[j] != 255) {
							// Selected cards are raised 20 units.
							cardY -= 20.0f;
						}
						drawBitmapPulsed(canvas, CardBagView.images.cardImages[cardIdx],
								selectedCard.x, cardY, selectedCard.scale * cardScale);
					} else {
						drawBitmapPulsed(canvas, CardBagView.images.cardImages[cardIdx],
								selectedCard.x, selectedCard.y, selectedCard.scale * cardScale);
					}
					// During phase 1 the card back is drawn over the fourth hand position, offset
					// by a third of the current drag.
					if (CardBagView.phase == 1 && CardBagView.slots[i].drawSlot == 0) {
						drawBitmapPulsed(canvas, CardBagView.images.cardImages[52],
								ScreenLayout.xPositions[0] + CardBagView.slots[i].cardGap * 3 + dragX / 3,
								ScreenLayout.yPositions[0] + dragY / 3,
								selectedCard.scale);
					}
				}
				// Cards still in flight are always drawn face-down.
				for (int j = 0; j < CardBagView.slots[i].playedCards.size(); ++j) {
					final Card flyingCard = CardBagView.slots[i].playedCards
							.elementAt(j);
					if (CardBagView.slots[i].drawSlot == 0) {
						drawBitmapPulsed(canvas, CardBagView.images.cardImages[52],
								flyingCard.x, flyingCard.y,
								flyingCard.scale * 0.95f);
					} else {
						drawBitmapPulsed(canvas, CardBagView.images.cardImages[52],
								flyingCard.x, flyingCard.y,
								flyingCard.scale * 0.75f);
					}
				}
				if (CardBagView.slots[i].done) {
					// Icon positions are indexed by draw slot, and pendingCode 1 and 2 switch to
					// alternate x columns.
					int[] xOffsets = {360, 3, 3, 947, 947};
					int[] yOffsets = {447, 253, 60, 60, 253};
					if (appGame.pendingCode == 1) {
						xOffsets = new int[]{278, 3, 3, 782, 782};
					} else if (appGame.pendingCode == 2) {
						xOffsets = new int[]{442, 167, 167, 947, 947};
					}
					Bitmap icon;
					if (CardBagView.slots[i].drawSlot == 0) {
						icon = CardBagView.images.tableBase1Images[2];
						if (GameState.timedOut) {
							this.drawBitmap(canvas,
									CardBagView.images.timeoutMark,
									ScreenLayout.xPositions[CardBagView.slots[i].drawSlot] - 182.0f,
									ScreenLayout.yPositions[CardBagView.slots[i].drawSlot] - 8.0f);
						} else {
							this.drawBitmap(canvas,
									CardBagView.images.dieMarks[0],
									ScreenLayout.xPositions[CardBagView.slots[i].drawSlot] - 182.0f,
									ScreenLayout.yPositions[CardBagView.slots[i].drawSlot] - 8.0f);
						}
					} else {
						icon = CardBagView.images.tableBase2Images[2];
						int offsetX = -4;
						// Draw slots 1 and 2 use a larger left offset for the die mark than slots
						// 3 and 4.
						if (slotNo < 3) {
							offsetX = -37;
						}
						this.drawBitmap(canvas, CardBagView.images.dieMarks[1],
								(float) ScreenLayout.xPositions[CardBagView.slots[i].drawSlot] + offsetX,
								ScreenLayout.yPositions[CardBagView.slots[i].drawSlot] - 4.0f);
					}
					this.drawBitmapPulsed(canvas, icon, xOffsets[slotNo], yOffsets[slotNo], 1.0f);
				}
			} catch (Exception e) {
				if (appGame.debugMode) {
					AppUtils.enqueueToast("bagCard::Render");
				}
				// Any exception ends drawing for this frame, so later seats are skipped.
				return;
			}
		}
	}

	protected final void renderEnd(final Canvas canvas)
	{
		if (!enabled)
		{
			return;
		}
		try
		{
			// Shows the local fourth card at three times its scale with a card back on top that
			// follows the drag, so dragging uncovers the face underneath.
			if (CardBagView.phase == 1
					&& CardBagView.slots[GameState.mySeat].cards
							.size() >= 4)
			{
				final Card card = CardBagView.slots[GameState.mySeat].cards
						.elementAt(3);
				int iDrawX = 780;
				if (appGame.pendingCode == 2)
				{
					iDrawX = 0;
				}
				this.drawBitmapPulsed(
						canvas,
						CardBagView.images.cardImages[card.id],
						iDrawX,
						300.0f,
						3.0f);
				this.drawBitmapPulsed(
						canvas,
						CardBagView.images.cardImages[52],
						iDrawX + dragX,
						dragY + 300,
						3.0f);
			}
		} catch (Exception e)
		{
			if (appGame.debugMode)
			{
				AppUtils.enqueueToast("scPokerGameCard::RenderEnd");
			}
		}
	}
}
