/*
 * Lays out and paints a five-seat card table screen. tick builds the touch regions; drawBackdrop
 * paints the table, the seats, the balances, the level panel and the side-pot labels; drawFront
 * adds the countdowns, the emotion menu and the result popup. Seat data is read from the shared
 * LobbyView.seats vector and from static GameState, GameState3 and CardBagView state, with the own
 * seat drawn at screen slot 0 and the other seats following it in rotation. Nothing is drawn or
 * handled until tick sets enabled, and handleTouch tests the pause-button bounds that draw set on
 * the previous frame.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

/**
 * Screen view whose layout arrays are all indexed by screen slot: 0 is the own seat, 1 and 2 are
 * on the left, and 3 and 4 are on the right.
 */
public final class BagInterface2 extends GameScreenView {


	public BagInterface2(Context context) {
		super(context);
	}

	@Override
	public final void tick() {
		// Setting enabled here is what lets drawBackdrop, drawFront and handleTouch do anything,
		// so tick must run before the first frame.
		enabled = true;
		// Per-slot avatar positions used by drawBackdrop: firstValues holds the x and secondValues
		// the y, so slot 3 puts its avatar at (1197, 92).
		firstValues = new int[] { 477, 167, 167, 1197, 1197 };
		secondValues = new int[] { 467, 286, 92, 92, 286};
		
		leftArrow = new TouchButton(86, 0, 78, 58, true);
		rightArrow = new TouchButton(0, 0, 87, 58, true);
		
		bottomButtons[0] = new TouchButton(167, 3, 140, 54, true);
		bottomButtons[1] = new TouchButton(310, 3, 134, 54, true);
		bottomButtons[2] = new TouchButton(446, 3, 137, 54, true);
		
		cardButtons[0] = new TouchButton(2, 60, 160, 119, false);
		cardButtons[4] = new TouchButton(2, 181, 160, 119,false);
		cardButtons[2] = new TouchButton(2, 302, 160, 119, false);
		cardButtons[3] = new TouchButton(2, 423, 160, 119, false);
		cardButtons[1] = new TouchButton(2, 423, 160, 119, false);
		cardButtons[5] = new TouchButton(2, 544, 160, 119, false);
		
		// Four strips of equal width sit side by side from x 624, each ScreenLayout.compactGap
		// wide; the last one has a fixed width of 118.
		moveButtons[0] = new TouchButton(624 + ScreenLayout.compactGap * 0, 475, ScreenLayout.compactGap, 185, false);
		moveButtons[1] = new TouchButton(624 + ScreenLayout.compactGap * 1, 475, ScreenLayout.compactGap, 185, false);
		moveButtons[2] = new TouchButton(624 + ScreenLayout.compactGap * 2, 475, ScreenLayout.compactGap, 185, false);
		moveButtons[3] = new TouchButton(624 + ScreenLayout.compactGap * 3, 475, 118, 185, false);
		
		moveButtons[4] = new TouchButton(2, 362, 160, 302, false);
		moveButtons[5] = new TouchButton(2, 60, 160, 302, false);
		
		slotButtons[0] = new TouchButton(167, 264, 99, 106, false);
		slotButtons[1] = new TouchButton(167, 71, 99, 106, false);
		
		slotButtons[2] = new TouchButton(1157, 71, 99, 106, false);
		slotButtons[3] = new TouchButton(1157, 264, 99, 106, false);
		
		// Each highlight i matches screen slot i + 1, because drawBackdrop reads slotHighlights[sl
		// - 1].
		slotHighlights[0] = new TouchButton(449, 401, 48, 36, false);
		slotHighlights[1] = new TouchButton(449, 208, 48, 36,false);
		slotHighlights[2] = new TouchButton(948, 208, 48, 36,false);
		slotHighlights[3] = new TouchButton(948, 401, 48, 36, false);

		// These bounds are only a starting value, because draw calls setBounds on the pause button
		// every frame.
		pauseButton = new TouchButton(167, 447, 120, 54,false);
		emotionToggle = new TouchButton(1002, 611, 138, 54, false);
		
		emotionButtons[0] = new TouchButton(1007, 453, 132, 50, false);
		// The emotion buttons form a grid with two columns 133 px apart and rows 39 px apart, each
		// placed relative to an earlier button, so moving button 0 moves the whole grid.
		emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
		emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
		
		emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
		emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
		emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
		
		emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
		emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);
	
		// Gives every emotion button a cooldown of 5000 ms.
		for(int i=0; i<8; i++)
			emotionButtons[i].cooldownMillis = 5000;
	}

	@Override
	public final void drawBackdrop(Canvas g) {
		if (!enabled)
			return;
		// Any exception thrown while painting is caught below, so the rest of the frame is skipped
		// instead of crashing.
		try {
			// base background
			drawBitmapScaled(g, images.backgrounds[0], 0, 0);
			// left panel
			drawBitmapFit(g, images.tableBase, 0, 58, 164, 607);
			// timer bar
			drawTimerBar(g, 870);
			
			//title
			if (appGame.isStandardLayout()) {

				// Chooses the title art from the room stake: the top stake gets backgrounds[5] and
				// extra bars, stake indexes 0 and 1 get backgrounds[2] with the bars, and all
				// other stakes get backgrounds[2] alone.
				if (Wallet.isTopStake(Long.valueOf(GameState3.roomStake))) {
					drawBitmapScaled(g, images.backgrounds[6], 0, 56);
					drawBitmapScaled(g, images.backgrounds[6], 0, 664);
					drawBitmapScaled(g, images.backgrounds[5], 535, 0);
				} else if (Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) < 2) {
					drawBitmapScaled(g, images.backgrounds[6], 0, 56);
					drawBitmapScaled(g, images.backgrounds[6], 0, 664);
					drawBitmapScaled(g, images.backgrounds[2], 535, 0);
				} else {
					drawBitmapScaled(g, images.backgrounds[2], 535, 0);
				}
			} else {
				drawBitmapScaled(g, images.backgrounds[2], 498, 0);
			}
			// small lights
			if (appGame.isStandardLayout()) {
				drawBitmapScaled(g, images.backgrounds[3], 593, 137);
			} else
				drawBitmapScaled(g, images.backgrounds[3], 563, 268);
			
			// bestHand text
			if (GameState.readyState == 0)
				drawBitmapScaled(g, images.waitMark, 639, 315);
			// room label
			drawTextOffset(g, AppUtils.formatWithSuffix(GameState3.roomStake, "방"), 725, 80, 22f, 0x4dffffff, false);

			if (appGame.isType99()) {
				drawBitmapScaled(g, images.event200Image, 654, 110);
			}

			// The base draw is called here so that the pause button and the emotion toggle are
			// painted under the seat and pot graphics that follow.
			draw(g);

			// ----------------------player slots information------------------
			
			Vector<RoomState> players = LobbyView.seats;
			if (players != null) {

				// Seat numbers are used directly as indexes into this five-entry array, so a seat
				// kind outside 0..4 throws and is caught by the handler at the end.
				boolean active[] = { false, false, false, false, false };

				// mark occupied seats
				for (int i = 0; i < players.size(); i++)
					active[players.elementAt(i).kind] = true;
				
				
				// layout arrays (pixels)
				int[] avatarX = { 493,171, 171, 1274, 1274 };
				// Each coordinate array below is indexed by screen slot, not by seat number.
				int[] avatarY = { 633, 395,202, 202, 395 };

				int[] textX = { 993,170, 170, 1274, 1274 };
				int[] textY = { 633,416, 223, 223, 416 };

				int[] videoX = { 616,220, 220, 947, 947 };
				int[] videoY = { 520,302, 106, 106, 302 };

				int[] turnX = { 442,167, 167, 947, 947 };
				int[] turnY = { 447,253, 60, 60, 253 };

				int[] hostX = { 458,173, 173, 1245, 1245 };
				int[] hostY = { 447,253, 60, 60, 253 };

				int[] antennaX = { 452,28, 28, 921, 921 };
				int[] antennaY = { 636,241, 52, 52, 241 };

				int[] cardX = { 442,167,  167, 947, 947 };
				int[] cardY = { 447,253, 60, 60, 253 };

				// Badugi lowers the own card base to y 412.
				if (appGame.isBadugi())
					cardY[0] = 412;

				// Starts the rotation so that the seat after the own seat lands on slot 1. For
				// example, with mySeat 2, seats 0 and 1 go to slots 3 and 4, seat 2 goes to slot
				// 0, and seats 3 and 4 go to slots 1 and 2. With mySeat 0 the start value 5 wraps
				// to 1.
				int slotId = 5 - GameState.mySeat;

				if (slotId > 4) {
					slotId = 1;
				}

				RoomState currPlayer = null;

				
				// iterate through each seat; the own seat is always drawn at screen slot 0
				for (int ksl = 0; ksl < 5; ksl++) {

					// screen slot number
					int sl = slotId;

					// Resetting slotId to 0 makes the increment below hand slot 1 to the next
					// seat, which keeps the rotation going.
					if (ksl == GameState.mySeat) {
						sl = 0;
						slotId = 0;
					}

					if (active[ksl]) {

						// fetch player
						for (int i = 0; i < players.size(); i++) {
							// Linear search for the player whose kind matches this seat; a kind
							// outside 0..5 ends the game.
							currPlayer = players.elementAt(i);

							if (currPlayer.kind < 0)
								appGame.exitGame();
							if (currPlayer.kind > 5)
								appGame.exitGame();

							if (currPlayer.kind == ksl)
								break;
						}

						// draw player card
						int cardIndex = ((currPlayer.stamp > 0) ? 0 : 1);
						// Card base index 0 is used for a positive stamp and index 1 for a zero
						// stamp, so an all-in player gets the other frame.
						drawBitmapPulsed(g, (sl == 0) ? images.tableBase1Images[cardIndex] : images.tableBase2Images[cardIndex], cardX[sl], cardY[sl], 1f);

						// draw player picture
						if (sl == 0) {
							drawBitmapFit(g, GameImages.getAvatar(currPlayer.level, currPlayer.rank),
									firstValues[sl], secondValues[sl], 149, 161);
						} else {
							// Side avatars are drawn half-scaled, with radius 100 on the left
							// slots 1 and 2 and radius 80 on the right slots 3 and 4.
							int radius = (sl > 2)?80:100;
							drawBitmapHalfScaled(g, GameImages.getAvatar(currPlayer.level, currPlayer.rank), 
									firstValues[sl], secondValues[sl], radius);
						}

						// antenna signal
						if (sl == 0) {
							int signal = appGame.getAntennaValue();
							drawBitmapRegion(g, images.santaImages[signal], antennaX[sl], antennaY[sl], 28, 20);
						}


						// player info
						String pname = currPlayer.title;
						String points = "";
						// A negative stamp is written back into the shared player as 0, so it
						// shows as ALL IN from then on.
						if (currPlayer.stamp < 0)
							currPlayer.stamp = 0;
						if (currPlayer.stamp == 0) {
							points = "ALL IN";
						} else if (sl > 0) {
							points = AppUtils.formatCoin(currPlayer.stamp);
						} else {
							points = AppUtils.formatCoinCount(currPlayer.stamp);
						}

						// Colour choice: red for a zero stamp, white for other seats, blue for the
						// own seat.
						int defcol = ((currPlayer.stamp == 0) ? 0xffc40f13 : ((sl > 0) ? 0xffffffff : 0xff0089ff));

						switch (sl) {
						case 0:
							// username
							if (pname.contentEquals(GameState3.nickname) == false) {
								if (!GameState3.infoReady) {
									PacketSender3.sendSoundSetting(true);
								}
							}

							drawStyledText(g, pname, avatarX[sl], avatarY[sl], 22, 0xffffffff, true);

							// all in handling
							drawStyledText(g, points, 479, 694, 22, defcol, true);

							break;
						case 1:
						case 2:
							
							drawText(g, pname, avatarX[sl], avatarY[sl], 16, 0xff6e7994);
							drawStyledText(g, points, textX[sl], textY[sl], 18, defcol, true);
							
							break;
						case 3:
						case 4:
							drawTextRight(g, pname, avatarX[sl], avatarY[sl], 16, 0xff6e7994);
							drawTextRightAligned(g, points, textX[sl], textY[sl], 18, defcol, true);

							break;
						}

						// draw player turn
						if (GameState.turnSeat == currPlayer.kind) {
							if (sl == 0) {
								drawBitmapScaled(g, images.turnMark1, turnX[sl], turnY[sl]);
							} else
								drawBitmapScaled(g, images.turnMark2, turnX[sl], turnY[sl]);
						}

						// exitMark is shown on the own slot while either leftHeld or rightHeld is
						// set.
						if (sl == 0 && (leftHeld || rightHeld)) {
							drawBitmapScaled(g, images.exitMark, 472, 599);
						}

						// draw dealer information
						if (GameState.turnPhase != 6) {
							// The dealer mark is hidden while turnPhase is 6.
							if (GameState.leaderSeat == currPlayer.kind) {
								drawBitmapScaled(g, images.bossMark, hostX[sl], hostY[sl]);
							}
						}

						// draw slot highlight
						if (GameState3.hintMode == 0 && sl != 0) {
							// slotActive and slotHighlights are offset by one from the screen
							// slot, so slot 1 reads entry 0.
							if (slotActive[sl - 1])
								drawBitmapScaled(g, GameImages.outMark, slotHighlights[sl - 1].left, slotHighlights[sl - 1].top);
						}

						// set slot id
						slotId++;

						// reset slot ID
						if (slotId > 4)
							slotId = 1;
					} else {

						// set slot id
						slotId++;

						// reset slot ID
						if (slotId > 4)
							slotId = 1;

						// draw empty card
						if (sl == 0)
							drawBitmapPulsed(g, images.tableBase1Images[0], cardX[sl], cardY[sl], 1f);
						else
							drawBitmapPulsed(g, images.tableBase2Images[0], cardX[sl], cardY[sl], 1f);

						// empty seat icon
						drawBitmapScaled(g, GameImages.emptyAvatar, videoX[sl], videoY[sl]);
					}
				}

				// own balances
				drawStyledText(g, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22, 0xff0089ff, true);
				drawStyledText(g, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22, 0xffefb31c, true);
			}
		

			// ---------------------------level panel--------------------
			if (GameState.showLevelPanel) {

				// show background
				drawBitmapScaled(g, images.tree1Image, 167, 447);

				// show progress bar
				drawBitmapScaled(g, images.tree2Image, 170, 488);

				// show progress
				int count = findLevelIndex();

				// A negative level index draws no progress; otherwise the strip advances 38 px per
				// level. Index 2 gives offset 76, drawn at x 246 with 76 and 114 as the strip
				// bounds.
				if (count >= 0) {
					count = count * 38;
					drawBitmapStripAt(g, images.treeB1Image, 170 + count, count, count + 38, 38);
				}

			}

			// shownScore is a field of the base view.
			drawTextRightAligned(g,AppUtils.formatKoreanNumber(shownScore), 1258, 18, 22, 0xffffcc00, true);
			
			drawTextRightAligned(g, AppUtils.formatKoreanNumber(GameState.potAmount), 900, 346, 26, 0xffffcc00, true);
			drawTextRightAligned(g, AppUtils.formatKoreanNumber(GameState.callAmount), 900, 384, 26, 0xffcecece, true);
			
	
		

			// ------------------------sidePot data------------------------------
			
			players = LobbyView.seats;

			// Side-pot icon positions (picon) and text positions (ppicon) for each screen slot.
			int[] piconx = { 963,464, 464, 950, 950 };
			int[] piecony = { 486,259, 66, 66, 259 };
			int[] ppiconx = { 980, 479, 479, 965, 965 };
			int[] ppieceny = { 498, 265, 73, 73, 265};

			// iterate through each player
			for (int i = 0; i < players.size(); i++) {

				// fetch player
				RoomState cplayer = players.elementAt(i);

				// Each player has up to three pot entries; only values 0..4 are shown, and 0 is
				// labelled P.
				for (int xfb = 0; xfb < 3; xfb++) {
					// skip entries outside the pot range
					if (cplayer.slots[xfb] < 0)
						continue;
					if (cplayer.slots[xfb] > 4)
						continue;
                      
					// pots followed by another pot are greyed out
					int col = 0xff8e8e8e;
					Bitmap bomb = images.changeImages[1];
					int imgOffset = 45;
					float info = 22;

					// The highlighted seat draws in white, but an entry followed by another valid
					// entry is set back to grey, so only the last entry of that seat can stay
					// white.
					if (GameState.highlightSeat == cplayer.kind)
						col = 0xffffffff;

					if (xfb < 2) {
						if (cplayer.slots[xfb + 1] >= 0)
							col = 0xff8e8e8e;
					}

					// sidePot layout depends on the screen slot
					int slotId = CardBagView.slots[cplayer.kind].drawSlot;

					// The own slot uses the larger icon, 60 px row spacing and 26 pt text; other
					// slots use 45 px and 22 pt. For example, the third entry at slot 1 lands at y
					// 265 + 2 × 45 = 355.
					if (slotId == 0) {
						bomb = images.changeImages[0];
						imgOffset = 60;
						info = 26;
					}

					// The icon is drawn once per player, on the first entry, and only when that
					// entry is in range.
					if (xfb == 0)
						drawBitmapScaled(g, bomb, piconx[slotId], piecony[slotId]);

					drawTextOffset(g, (cplayer.slots[xfb] == 0) ? "P" : cplayer.slots[xfb] + "", ppiconx[slotId], ppieceny[slotId] + xfb * imgOffset, info, col, true);
				}
			}

			// Bet badges and chat text are painted last, so they sit on top of the pot labels.
			drawPlayerBadges(g);

		} catch (Exception e) {
			// The exception is swallowed; a toast appears only in debug mode.
			if (appGame.debugMode)
				AppUtils.enqueueToast("bagInterfaceLeft::Render");
		}
	}

	@Override
	public final void drawFront(Canvas g) {
		if (!enabled)
			return;

		try {

			// current round label
			if (GameState.turnPhase == 3) {
				// The round label appears only while JackpotEffect mode is 0, and chipImages is
				// indexed from stage 1.
				if (JackpotEffect.getMode() == 0) {
					int id = GameState.stage;
					drawBitmapScaled(g, images.chipImages[id - 1], 648, 154);
				}
			}

			// countdown since the street started
			if (JackpotEffect.getMode() == 0) {

				// Countdown positions for each screen slot of the seat whose turn it is.
				int[] x = { 518, 500, 500, 890, 890 };
				int[] y = { 423, 253, 60, 60, 253 };

				// on flop round
				if (GameState.turnPhase == 3 && (GameState.holdStartTime != 0)) {
					// Phase 3 measures time from holdStartTime and phases 4 and 5 from
					// betStartTime; a start time of 0 shows no countdown.
					long val = System.currentTimeMillis() - GameState.holdStartTime;

					if (val > 1000) {
						int spot = CardBagView.slots[GameState.turnSeat].drawSlot;

						// Whole seconds minus one: 3500 ms gives index 2, so frames 0..4 cover the
						// span from 1 s up to just under 6 s, and nothing is drawn after that.
						int index = (int) (val / 1000) - 1;

						if (index < 5) {
							drawBitmapScaled(g, images.countImages[index], x[spot], y[spot]);
						}
					}
				}

				// on turn or river cards
				if ((GameState.turnPhase == 4 || GameState.turnPhase == 5) && (GameState.betStartTime != 0)) {
					long val = System.currentTimeMillis() - GameState.betStartTime;

					if (val > 1000) {
						int spot = CardBagView.slots[GameState.turnSeat].drawSlot;

						int index = (int) (val / 1000) - 1;

						if (index < 5) {
							drawBitmapScaled(g, images.countImages[index], x[spot], y[spot]);
						}
					}
				}

			}

			drawEmotionMenu(g);

			// result popup
			if (GameState.resultShown && GameState.resultType == 0) {

				drawBitmapScaled(g, images.resultBase, 516, 111);

				// winner names
				String info = LobbyView.findSeatById((byte) GameState.winnerSeat).title;

				for (int i = 0; i < GameState.winnerSeats.size(); i++) {

					// The main winner's name comes first, and any repeat of that seat in the list
					// is skipped before the rest are joined with commas.
					if (GameState.winnerSeats.get(i) == GameState.winnerSeat)
						continue;

					info += "," + LobbyView.findSeatById((byte) GameState.winnerSeats.get(i).intValue()).title;
				}

				drawTextOffset(g, info, 509 + 213, 31 + 138, 20, 0xffffffff, true);
				drawTextOffset(g, GameState.resultTitle, 509 + 213, 77 + 138, 26, 0xffffbc07, true);
				drawNumber(g, GameState.resultAmount, 516);

				// profit data
				long profile = appGame.getGameInfo().scoreSinceUpdate();
				// Only a positive profit gets a plus sign; zero and losses show without one.
				String display = ((profile > 0) ? "+" : "") + AppUtils.formatCoinCount(profile);

				int index = 0;

				if (profile > 0)
					index = 1;

				// The index is flipped, so a profit uses resultImages[0] with gold text, and zero
				// or a loss uses resultImages[1] with grey text.
				drawBitmapScaled(g, images.resultImages[index ^ 1], 491, 598);

				// profit text
				drawTextOffset(g, display, 671, 626, 22, (index != 0) ? 0xffffd800 : 0xff999999, true);
			}
		} catch (Exception e) {
			if (appGame.debugMode)
				AppUtils.enqueueToast("bagInterface::RenderEnd");
		}

	}
	
	@Override
	public final void draw(Canvas g){
		super.draw(g);
		
	
		// The pause button is moved and resized every frame: it sits over the level panel header
		// at y 447 while the panel is open, and at y 594, taller and with the b60 image 33 px
		// below its top, while the panel is closed.
		if (GameState.showLevelPanel) {
			pauseButton.setBounds(167, 447, 273, 41);

		} else {
			pauseButton.setBounds(167, 594, 273, 70);

			drawBitmapScaled(g, images.b60Image, pauseButton.left, pauseButton.top + 33);
		}

		drawEmotionToggle(g);
	
	}
	
	@Override
	public final boolean handleTouch(MotionEvent event) {
	
		// When disabled, the event is not passed to the base view or the pause button.
		if (!enabled)  return false;
	
		super.handleTouch(event);
		
		pauseButton.handleTouch(event);
		
		// Each click on the pause button toggles the shared level-panel flag, which draw reads on
		// the next frame.
		if (pauseButton.isClicked()) {
			GameState.showLevelPanel = !GameState.showLevelPanel;

		}
		
		// Always returns false, whatever was touched.
		return false;
	}

	/**
	 * Draws each seated player's bet badge and chat line at that player's screen slot, taken from
	 * CardBagView.slots.
	 */
	private static void drawPlayerBadges(Canvas g) {
				Vector<RoomState> players =  LobbyView.seats;

				int[] plsx = { 518, 500, 500, 890, 890 };
				int[] plsy = { 423, 253, 60, 60, 253 };

				int[] bmpx = { 624, 490, 490, 955, 955 };
				int[] bmpy = { 458, 395, 202, 202, 395 };
				
						
				// iterate through each player
				for (int i = 0; i < players.size(); i++) {
					// fetch player
					RoomState cplayer = players.elementAt(i);

					// A score from 1 to 6 selects badge row score − 1; any other value draws no
					// badge.
					int av = cplayer.score;

					// slot id
					int slotId = CardBagView.slots[cplayer.kind].drawSlot;

					// badge range check
					if (av > 0 && av <= 6) {

						// select frame to be drawn
						int frame = ((GameState.highlightSeat == cplayer.kind) ? 0 : 1);
						// The highlighted seat's badge uses frame 0 at full opacity; every other
						// seat uses frame 1 at alpha 150.
						int alpha = (frame == 0) ? 0xff : 150;

						drawBitmapAlpha(g, images.batting2Buttons[av - 1][frame], plsx[slotId], plsy[slotId], alpha);
					}

					// set text size
					float qinfo = 16;

					// larger text for the own seat
					if (cplayer.kind == GameState.mySeat)
						qinfo = 20;

					// chat text
					if (cplayer.kind == GameState.mySeat) {
						// check for empty
						if (GameState.myMessage.length() > 0)
							drawStyledText(g, GameState.myMessage, bmpx[slotId], bmpy[slotId] - (int) (qinfo / 2), qinfo, 0xffffd800, true);
					} else {
						// check for empty
						if (cplayer.note.length() > 0) {
							// Notes on slots 1 and 2 are right-aligned toward the table centre at
							// x 490; slots 3 and 4 use the styled drawing at x 955.
							if (slotId <= 2)
								drawTextRightAligned(g, cplayer.note, bmpx[slotId], bmpy[slotId], qinfo, 0xffffd800, true);
							else
								drawStyledText(g, cplayer.note, bmpx[slotId], bmpy[slotId], qinfo, 0xffffd800, true);
						}
					}
				}
	}
}
