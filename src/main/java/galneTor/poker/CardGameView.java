/*
 * Keeps the five per-seat card rows of the table and animates and draws them each frame.
 * createCards rebuilds the rows from the lobby seat list and gives every occupied seat a screen
 * layout, with layout 0 reserved for the local player. frameMove then moves each dealt card from a
 * row's pendingCards into its cards and steps the open animation held in each row's selectedIndex.
 * All state is static and shared: onTouchEvent and frameMove both write the drag offsets and
 * phase, which render and renderResult read to draw the peek cover. The constructor must fill
 * slots before createCards or frameMove dereference its entries.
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

public final class CardGameView extends ScreenDrawer {
	/**
	 * Indexed by seat number (RoomState.kind and GameState2.mySeat), not by screen position; the
	 * screen layout lives in each row's layoutIndex.
	 */
	static CardRow[] slots = new CardRow[5];
	/**
	 * Drag offset of the peek cover in phase 1: set from touch movement, grown automatically in
	 * bonus mode, and zeroed whenever phase moves to 2 or reset runs.
	 */
	static int dragOffsetY = 0;
	static float dragOffsetX = 0.0F;
	/**
	 * Touch-down point and last move delta, in the scaled integer coordinates computed in
	 * onTouchEvent.
	 */
	private static int touchStartY = 0;
	private static int dragDeltaY = 0;
	private static int touchStartX = 0;
	private static int dragDeltaX = 0;
	/**
	 * 0 after reset, 1 while the local player's last card waits to be uncovered, 2 once
	 * sendRegisterInfo has gone out for that reveal; touch input is acted on only in phase 1.
	 */
	static int phase = 0;
	/**
	 * Aliases of the PokerGame2 statics, captured when this class initialises.
	 */
	static TableImages2 assets = PokerGame2.res;
	static GameState2 config = PokerGame2.state;
	static PacketSender2 audio = PokerGame2.helper;

	public CardGameView(Context context) {
		super(context);
		// Every entry gets an empty row (-1) so loops over all five slots can dereference them
		// before createCards runs.
		slots[0] = new CardRow(-1);
		slots[1] = new CardRow(-1);
		slots[2] = new CardRow(-1);
		slots[3] = new CardRow(-1);
		slots[4] = new CardRow(-1);
	}

	/**
	 * Rebuilds each row from the lobby seats and assigns layouts that rotate from the local seat:
	 * layout 0 is the local player, the others count up from the seat after it and wrap from 4
	 * back to 1. Example with mySeat 2 and all seats filled: drawSlot starts at 3, so seat 0 gets
	 * 3, seat 1 gets 4, seat 2 gets 0, seat 3 gets 1 and seat 4 gets 2.
	 */
	public static void createCards() {
		for (int slot = 0; slot < 5; ++slot) {
			// Needs every entry to be non-null, as the constructor leaves them.
			slots[slot].reset();
		}

		Vector seats = LobbyView.seats;
		boolean[] joinSlot = new boolean[] { false, false, false, false, false };

		for (int seat = 0; seat < seats.size(); ++seat) {
			// kind is used as the seat number and must be 0–4, or the array index throws.
			joinSlot[((RoomState) seats.elementAt(seat)).kind] = true;
		}

		Log.d("@@LOG", "D CreateCardCls my slot:" + GameState2.mySeat);
		Log.d("@@LOG", "D CreateCardCls bJoinSlot:" + joinSlot[0] + joinSlot[1] + joinSlot[2] + joinSlot[3] + joinSlot[4]);
		// Seat 0 starts at 5 - mySeat so that, counting on from there, the seat right after mine
		// lands on 1; for mySeat 0 the 5 folds to 1 and seat 1 takes it.
		int drawSlot = 5 - GameState2.mySeat;
		if (drawSlot > 4) {
			drawSlot = 1;
		}

		for (int slot = 0; slot < 5; ++slot) {
			// An empty seat still uses up a layout number, so each seat's layout depends only on
			// its distance from my seat, not on who else has joined.
			if (!joinSlot[slot]) {
				++drawSlot;
				if (drawSlot > 4) {
					drawSlot = 1;
				}

				slots[slot] = new CardRow(-1);
			} else {
				slots[slot] = new CardRow(slot);
				if (slot == GameState2.mySeat) {
					slots[slot].setLayout(0);
					Log.d("@@LOG", "D CreateCardCls SetDrawSlot: 0");
				} else {
					slots[slot].setLayout(drawSlot);
					Log.d("@@LOG", "D CreateCardCls SetDrawSlot: " + drawSlot);
					++drawSlot;
					if (drawSlot > 4) {
						drawSlot = 1;
					}
				}
			}
		}

	}

	/**
	 * Clears drag and phase state and empties the rows; the null check lets it run before the
	 * constructor has filled slots.
	 */
	public static void reset() {
		dragOffsetY = 0;
		dragOffsetX = 0.0F;
		phase = 0;

		for (int slot = 0; slot < 5; ++slot) {
			if (slots[slot] != null) {
				slots[slot].reset();
			}
		}

	}

	/**
	 * Advances one frame: landing of pending cards, the per-row open animation, and the timeout or
	 * bonus auto-reveal that ends phase 1.
	 */
	public final void frameMove() {
		if (!super.enabled) {
			return;
		}

		// progress marker reported when an exception is caught
		int step = 0;

		try {
			// Phase 1 times out 3000 ms after the last card landed (lastActionTime), ending the
			// reveal the same way a touch release does.
			if (phase == 1 && System.currentTimeMillis() - GameState2.lastActionTime > 3000L) {
				PacketSender2.sendRegisterInfo();
				phase = 2;
				dragOffsetY = 0;
				dragOffsetX = 0.0F;
			}

			step = 1;
			new CardSprite();

			CardSprite sprite;
			for (int slot = 0; slot < 5; ++slot) {
				int index = 0;
				step = 2;
				// index advances only for sprites that keep moving; a landed sprite is removed, so
				// the next one shifts into the same index.
				while (index < slots[slot].pendingCards.size()) {
					step = 3;
					sprite = (CardSprite) slots[slot].pendingCards.elementAt(index);
					step = 4;
					// The dealt card shrinks by frameDelta*10 per frame until it reaches
					// CardRow.scale.
					sprite.scale -= appGame.frameDelta * 10.0F;
					if (sprite.scale <= CardRow.scale) {
						sprite.scale = CardRow.scale;
					}

					// startX/startY are recomputed each frame as the remaining gap, so the step
					// below covers a fixed fraction of it: with frameDelta 0.02 a card 100 px away
					// moves 20 px, then 16, and so on.
					sprite.startX = sprite.targetX - sprite.x;
					sprite.startY = sprite.targetY - sprite.y;
					if (sprite.startX > 0.0F && sprite.x > sprite.targetX) {
						sprite.x = sprite.targetX;
					}

					if (sprite.startX < 0.0F && sprite.x < sprite.targetX) {
						sprite.x = sprite.targetX;
					}

					if (sprite.startY > 0.0F && sprite.y > sprite.targetY) {
						sprite.y = sprite.targetY;
					}

					if (sprite.startY < 0.0F && sprite.y < sprite.targetY) {
						sprite.y = sprite.targetY;
					}

					step = 5;
					// A card lands when it is within frameDelta*70 of its target on either axis
					// (1.4 px at frameDelta 0.02) or has passed below its target y.
					boolean near = Math.abs(sprite.targetX - sprite.x) <= appGame.frameDelta * 70.0F
							|| Math.abs(sprite.targetY - sprite.y) <= appGame.frameDelta * 70.0F;
					boolean below = sprite.y > sprite.targetY;
					step = 6;
					if (!(near | below)) {
						sprite.x += sprite.startX * appGame.frameDelta * 10.0F;
						sprite.y += sprite.startY * appGame.frameDelta * 10.0F;
						++index;
						continue;
					}

					sprite.x = sprite.targetY;
					sprite.y = sprite.targetY;
					step = 7;
					// Landing moves the card id into the row's cards and drops the sprite from
					// pendingCards.
					slots[slot].addCard(sprite.cardId);
					step = 8;
					slots[slot].pendingCards.remove(index);
					step = 9;
					// Refreshing lastActionTime restarts the 3000 ms phase-1 timeout each time a
					// card lands.
					GameState2.lastTouchTime = System.currentTimeMillis();
					GameState2.lastActionTime = System.currentTimeMillis();
					// In three-card deals, the local row's second card arriving also triggers
					// sendRegisterInfo.
					if (GameState2.cardsToReveal == 3 && slots[slot].layoutIndex == 0
							&& slots[slot].cards.size() == 2) {
						PacketSender2.sendRegisterInfo();
					}

					if (slots[slot].layoutIndex == 0) {
						step = 10;
						// Once the local row holds cardsToReveal cards, the peek phase starts and
						// touch input is acted on.
						if (slots[slot].cards.size() >= GameState2.cardsToReveal) {
							phase = 1;
						}
					}

					step = 11;
					int cardId;
					if (slots[slot].layoutIndex == 0 && slots[slot].cards.size() == 1) {
						step = 12;
						cardId = ((CardSprite) slots[slot].cards.elementAt(0)).cardId;
						step = 13;
						// Card ids 0, 4 and 14 as the first local card trigger a voice line; the
						// random part picks variant 1 or 2 and the last suffix is the local seat's
						// team plus one.
						if (cardId == 0 || cardId == 4 || cardId == 14) {
							step = 14;
							int team = LobbyView.getSeatTeam((byte) GameState2.mySeat) + 1;
							appGame.playSound(
									"sd_goodstart_" + (int) (Math.random() * 2.0D + 1.0D) + "_" + team);
							step = 14;
						}
					}

					// Same check for the second card, only in three-card deals.
					if (slots[slot].layoutIndex == 0 && slots[slot].cards.size() == 2
							&& GameState2.cardsToReveal == 3) {
						cardId = ((CardSprite) slots[slot].cards.elementAt(1)).cardId;
						if (cardId == 0 || cardId == 4 || cardId == 14) {
							int team = LobbyView.getSeatTeam((byte) GameState2.mySeat) + 1;
							appGame.playSound(
									"sd_goodstart_" + (int) (Math.random() * 2.0D + 1.0D) + "_" + team);
						}
					}
				}
			}

			step = 15;
			updateCardAnimations();
			step = 16;
			// In bonus mode 1 the cover slides down by itself at 250 per unit of frameDelta; at
			// frameDelta 0.02 it gains 5 per frame and reaches 60 after 12 frames, then the reveal
			// ends as on release.
			if (GameState2.bonusMode == 1 && phase == 1) {
				dragOffsetY = (int) ((float) dragOffsetY + 250.0F * appGame.frameDelta);
				if (dragOffsetY >= 60 || dragOffsetX >= 60.0F) {
					PacketSender2.sendRegisterInfo();
					step = 17;
					phase = 2;
					dragOffsetY = 0;
					dragOffsetX = 0.0F;
					return;
				}
			}

		} catch (Exception e) {
			if (appGame.debugMode) {
				AppUtils.enqueueToast("card::FrameMove" + String.valueOf(step));
			}

		}
	}

	public final void enable() {
		super.enabled = true;
	}

	/**
	 * Steps the open animation of each row with at least two cards, using selectedIndex as its
	 * state and -1 as idle. State 1 slides all cards left to the row's start x, 2 fans them out
	 * right at cardGap spacing, then 10–13 pop the first card (grow to 1.7, drop to 1.0 with a
	 * random tilt, bounce to 1.2, settle at 1.0) and 14–17 do the same for the second card before
	 * returning to -1. State 3 has no branch here, so a row set to 3 stays there.
	 */
	private static void updateCardAnimations() {
		new CardSprite();

		for (int slot = 0; slot < 5; ++slot) {
			if (slots[slot].cards.size() >= 2 && slots[slot].selectedIndex != -1) {
				// Spacing between fanned cards: defaultSize[0] for the local row, defaultSize[1]
				// for the others.
				int cardGap = slots[slot].layoutIndex == 0 ? CardRow.defaultSize[0] : CardRow.defaultSize[1];
				CardSprite sprite;
				if (slots[slot].selectedIndex == 1) {
					int arrived = 0;

					for (int n = 0; n < slots[slot].cards.size(); ++n) {
						sprite = (CardSprite) slots[slot].cards.elementAt(n);
						sprite.x -= appGame.frameDelta * 1000.0F;
						// Cards move 1000 per unit of frameDelta and clamp at the row start; the
						// count restarts each frame, so the state advances on the frame where two
						// cards sit there.
						if (sprite.x <= CardRow.xPositions[slots[slot].layoutIndex]) {
							sprite.x = CardRow.xPositions[slots[slot].layoutIndex];
							++arrived;
						}

						if (arrived >= 2) {
							slots[slot].selectedIndex = 2;
							appGame.playSound("sd_take");
						}
					}
				} else if (slots[slot].selectedIndex == 2) {
					int position = 0;

					for (int n = 0; n < slots[slot].cards.size(); ++n) {
						sprite = (CardSprite) slots[slot].cards.elementAt(n);
						sprite.x += appGame.frameDelta * 1000.0F;
						// Card n stops at start x + n*cardGap; with cardGap 40 the third card
						// stops 80 right of the first.
						float offset = (float) position * cardGap;
						if (sprite.x >= CardRow.xPositions[slots[slot].layoutIndex] + offset) {
							sprite.x = CardRow.xPositions[slots[slot].layoutIndex] + offset;
							if (position > 0) {
								// When a card after the first reaches its spot, hoveredIndex 18 or
								// more takes the popping branch (10); lower values go to state 3.
								if (slots[slot].hoveredIndex >= 18) {
									slots[slot].selectedIndex = 10;
								} else {
									slots[slot].selectedIndex = 3;
								}

								appGame.playSound("sd_take");
							}
						}

						++position;
					}
				} else if (slots[slot].selectedIndex == 10) {
					sprite = (CardSprite) slots[slot].cards.elementAt(0);
					sprite.scale += appGame.frameDelta * 3.0F;
					if (sprite.scale >= 1.7F) {
						sprite.scale = 1.7F;
						slots[slot].selectedIndex = 11;
					}
				} else if (slots[slot].selectedIndex == 11) {
					sprite = (CardSprite) slots[slot].cards.elementAt(0);
					sprite.scale -= appGame.frameDelta * 6.0F;
					if (sprite.scale <= 1.0F) {
						sprite.scale = 1.0F;
						// Random tilt: the range -1000..1000 scaled by 0.01 gives an angle between
						// -10 and 10.
						sprite.angle = (float) ((Math.random() * 2000.0D - 1000.0D) * 0.009999999776482582D);
						slots[slot].selectedIndex = 12;
						appGame.playSound("sd_cardopen");
					}
				} else if (slots[slot].selectedIndex == 12) {
					sprite = (CardSprite) slots[slot].cards.elementAt(0);
					sprite.scale += appGame.frameDelta * 6.0F;
					// During the bounce the tilt keeps growing by frameDelta*6 per frame.
					sprite.angle += appGame.frameDelta * 6.0F;
					if (sprite.scale >= 1.2F) {
						sprite.scale = 1.2F;
						slots[slot].selectedIndex = 13;
					}
				} else if (slots[slot].selectedIndex == 13) {
					sprite = (CardSprite) slots[slot].cards.elementAt(0);
					sprite.scale -= appGame.frameDelta * 8.0F;
					if (sprite.scale <= 1.0F) {
						sprite.scale = 1.0F;
						slots[slot].selectedIndex = 14;
					}
				} else if (slots[slot].selectedIndex == 14) {
					sprite = (CardSprite) slots[slot].cards.elementAt(1);
					sprite.scale += appGame.frameDelta * 3.0F;
					if (sprite.scale >= 1.7F) {
						sprite.scale = 1.7F;
						slots[slot].selectedIndex = 15;
					}
				} else if (slots[slot].selectedIndex == 15) {
					sprite = (CardSprite) slots[slot].cards.elementAt(1);
					sprite.scale -= appGame.frameDelta * 6.0F;
					if (sprite.scale <= 1.0F) {
						sprite.scale = 1.0F;
						sprite.angle = (float) ((Math.random() * 2000.0D - 1000.0D) * 0.009999999776482582D);
						slots[slot].selectedIndex = 16;
						appGame.playSound("sd_cardopen");
					}
				} else if (slots[slot].selectedIndex == 16) {
					sprite = (CardSprite) slots[slot].cards.elementAt(1);
					sprite.scale += appGame.frameDelta * 6.0F;
					sprite.angle += appGame.frameDelta * 6.0F;
					if (sprite.scale >= 1.2F) {
						sprite.scale = 1.2F;
						slots[slot].selectedIndex = 17;
					}
				} else if (slots[slot].selectedIndex == 17) {
					sprite = (CardSprite) slots[slot].cards.elementAt(1);
					sprite.scale -= appGame.frameDelta * 8.0F;
					if (sprite.scale <= 1.0F) {
						sprite.scale = 1.0F;
						slots[slot].selectedIndex = -1;
					}
				}
			}
		}

	}

	/**
	 * Acts only in phase 1: action 0 (down) records the start point, 2 (move) stores the offset
	 * from it as the cover drag, and 1 (up) sends sendRegisterInfo and ends the reveal. It returns
	 * false in every case.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		if (!super.enabled)
			return false;
		// Coordinates are divided by the appGame screen size fields and truncated to int before
		// use.
		int y = (int) (event.getY() / appGame.screenHeight);
		int x = (int) (event.getX() / appGame.screenWidth);
		if (event.getAction() == 0 && phase == 1) {
			touchStartY = y;
			touchStartX = x;
		}

		if (event.getAction() == 2 && phase == 1) {
			dragOffsetY = dragDeltaY = y - touchStartY;
			dragOffsetX = dragDeltaX = x - touchStartX;
		}

		if (event.getAction() == 1 && phase == 1) {
			PacketSender2.sendRegisterInfo();
			phase = 2;
			dragOffsetY = 0;
			dragOffsetX = 0.0F;
		}

		return false;
	}

	/**
	 * Draws each row's landed cards, its pending cards, the phase-1 cover on the local row, and
	 * markers for closed rows.
	 */
	public final void render(Canvas canvas) {
		if (!super.enabled)
			return;

		for (int slot = 0; slot < 5; ++slot) {
			try {
				float rowScale = 1.0F;
				// Rows of other players draw at 75% size.
				if (slots[slot].layoutIndex != 0) {
					rowScale = 0.75F;
				}

				for (int n = 0; n < slots[slot].cards.size(); ++n) {
					CardSprite sprite = (CardSprite) slots[slot].cards.elementAt(n);
					int cardId = sprite.cardId;
					// Image 20, the one pending cards use, replaces the face while the row is in
					// state 1, and also replaces any id outside 0–20.
					if (slots[slot].selectedIndex == 1) {
						cardId = 20;
					}

					if (cardId < 0 || cardId > 20) {
						cardId = 20;
					}

					// keep the card centred on its position while it is scaled
					float drawX = sprite.x - (sprite.scale * 124.0F - 124.0F) / 2.0F;
					// With scale 1.5 the draw point shifts 31 px left and 43.5 px up, measured
					// against a 124x174 card.
					float drawY = sprite.y - (sprite.scale * 174.0F - 174.0F) / 2.0F;
					drawBitmapRotatedScaled(canvas, assets.cardImages[cardId], drawX, drawY, sprite.scale * rowScale, sprite.angle);
					int style = GameState2.cardStyle;
					// cardStyle picks which card gets the overlay: 0 the third, 1 the second, 2
					// the first; it is drawn only on the local row at stage 2.
					boolean marked = style == 0 && n == 2 || style == 1 && n == 1 || style == 2 && n == 0;
					if (marked && slots[slot].layoutIndex == 0 && GameState2.stage == 2) {
						drawBitmapScaledAlpha(canvas, assets.dieImage, sprite.x, sprite.y, sprite.scale, 170);
					}

					// The cover sits on the last card to reveal, cardWidth*(cardsToReveal-1) right
					// of layout 0's x, and follows a third of the drag.
					if (phase == 1 && slots[slot].layoutIndex == 0) {
						drawBitmapPulsed(canvas, assets.cardImages[20],
								CardRow.xPositions[0]
										+ (float) (slots[slot].cardWidth * (GameState2.cardsToReveal - 1)) + dragOffsetX
										/ 3.0F,
								CardRow.yPositions[0] + (float) (dragOffsetY / 3), sprite.scale);
					}
				}

				// Pending cards are drawn with image 20, scaled like their row.
				for (int n = 0; n < slots[slot].pendingCards.size(); ++n) {
					CardSprite pending = (CardSprite) slots[slot].pendingCards.elementAt(n);
					if (slots[slot].layoutIndex == 0) {
						drawBitmapPulsed(canvas, assets.cardImages[20], pending.x, pending.y, 1.0F * pending.scale);
					} else {
						drawBitmapPulsed(canvas, assets.cardImages[20], pending.x, pending.y, 0.75F * pending.scale);
					}
				}

				// Closed rows get a marker at fixed coordinates chosen by layoutIndex; pendingCode
				// 1 and 2 swap in other x tables.
				if (slots[slot].closed) {
					int[] markerX = new int[] { 396, 3, 3, 994, 994 };
					int[] markerY = new int[] { 447, 253, 60, 60, 253 };
					if (appGame.pendingCode == 1) {
						markerX = new int[] { 311, 3, 3, 828, 828 };
					} else if (appGame.pendingCode == 2) {
						markerX = new int[] { 477, 169, 169, 994, 994 };
					}

					Bitmap tableImage;
					if (slots[slot].layoutIndex != 0) {
						tableImage = assets.tableBase2Images[2];
						int badgeOffset = 59;
						// Layouts 3 and 4 put the badge left of the row start (-5) instead of
						// right of it (59).
						if (slots[slot].layoutIndex >= 3) {
							badgeOffset = -5;
						}

						drawBitmapRotatedAlpha(canvas, assets.dieBadge,
								(float) slots[slot].getStartX() + (float) badgeOffset,
								44.0F + (float) slots[slot].getStartY(), 0.0F, 200);
					} else {
						tableImage = assets.tableBase1Images[2];
						if (GameState2.useAltArt) {
							drawBitmapRotatedAlpha(canvas, assets.timeoutMark,
									(float) (slots[slot].getStartX() + 50),
									(float) (slots[slot].getStartY() + 61), 0.0F, 200);
						} else {
							drawBitmapRotatedAlpha(canvas, assets.dieBadge,
									(float) (slots[slot].getStartX() + 81),
									(float) (slots[slot].getStartY() + 62), 0.0F, 200);
						}
					}

					drawBitmapPulsed(canvas, tableImage, (float) markerX[slots[slot].layoutIndex],
							(float) markerY[slots[slot].layoutIndex], 1.0F);
				}
			} catch (Exception e) {
				if (appGame.debugMode) {
					AppUtils.enqueueToast("scPokerGameCard::Render");
				}
				// An exception stops drawing the remaining rows for this frame.
				return;
			}
		}

	}

	/**
	 * In phase 1 draws the local player's last revealed card at 3x, with image 21 over it shifted
	 * by the full drag, so dragging uncovers the card. It indexes slots by mySeat and sits at x
	 * 780, or 0 when pendingCode is 2.
	 */
	protected final void renderResult(Canvas canvas) {
		if (!super.enabled)
			return;

		try {
			if (phase == 1 && slots[GameState2.mySeat].cards.size() >= GameState2.cardsToReveal) {
				CardSprite sprite = (CardSprite) slots[GameState2.mySeat].cards.elementAt(GameState2.cardsToReveal - 1);
				int left = 780;
				if (appGame.pendingCode == 2) {
					left = 0;
				}

				Bitmap card = assets.cardImages[sprite.cardId];
				float cardX = (float) left;
				drawBitmapPulsed(canvas, card, cardX, 300.0F, 3.0F);
				Bitmap cover = assets.cardImages[21];
				float coverX = (float) left + dragOffsetX;
				float coverY = (float) (300 + dragOffsetY);
				drawBitmapPulsed(canvas, cover, coverX, coverY, 3.0F);
			}

		} catch (Exception e) {
			if (appGame.debugMode) {
				AppUtils.enqueueToast("scPokerGameCard::RenderEnd");
			}

		}
	}
}
