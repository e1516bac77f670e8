/*
 * Draws the card-table screen in two layers on an Android Canvas and defines the touch regions
 * that the drawing reads positions from. onRelease turns the screen on and builds every button
 * rectangle. drawOverlay then paints backgrounds, the five seat frames with avatar, name, money
 * and markers, a scrolling list of hand names, timers, action badges and chat lines.
 * drawForeground paints the own cards for stages 2 and 3, the countdowns, the emotion and hint
 * panels, and the result banner. All game data is read from static state (GameState2, GameState3,
 * LobbyView.seats, CardGameView.slots). Both draw entry points catch any exception, so a failed
 * frame is dropped instead of crashing.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.TouchButton;

/**
 * Subclass of GameScreen that uses inherited drawing helpers, image sets and button arrays, and
 * adds only the layout and rendering for this table.
 */
public final class BottomInterface extends GameScreen {

	final int slotCount = 9;
	
	///////////////////////////////////////////////////////////////////////////////
	
	public BottomInterface(Context context) {
		super(context);
	}
	
	@Override
	public final void onRelease() {
		
		// Both draw entry points return at once until this flag is true.
		enabled = true;
		
		// Avatar origin per screen position 0 to 4. Position 0 is the own seat at the bottom, 1
		// and 2 are on the left edge, and 3 and 4 are on the right edge.
		frameOffsetsA = new int[]{449, 3, 3, 1177, 1177};
		frameOffsetsB = new int[]{467, 286, 92, 92, 286};
		
		leftToggle = new TouchButton(1202, 0, 78, 58, true);
		rightToggle = new TouchButton(1116, 0, 87, 58, true);
		
		judgeButtons[0] = new TouchButton(3, 3, 140, 54, true);
		judgeButtons[1] = new TouchButton(146, 3, 134, 54, true);
		judgeButtons[2] = new TouchButton(282, 3, 137, 54, true);
		
		// choiceButtons and optionButtons share the same three card rectangles. They are used as
		// card positions in stage 2 and stage 3 respectively.
		choiceButtons[0] = new TouchButton(456, 258, 120, 177, false);
		choiceButtons[1] = new TouchButton(585, 258, 120, 177, false);
		choiceButtons[2] = new TouchButton(714, 258, 120, 177, false);
		
		optionButtons[0] = new TouchButton(456, 258, 120, 177, false);
		optionButtons[1] = new TouchButton(585, 258, 120, 177, false);
		optionButtons[2] = new TouchButton(714, 258, 120, 177, false);
		
		hintButton = new TouchButton(538, 354, 203, 55, false);
		
		spareButton = new TouchButton(30, 350, 280, 80, true);
		
		ratingButtons[0] = new TouchButton(  0, 447, 132, 218, false);
		ratingButtons[4] = new TouchButton(133, 447, 132, 218, false);
		ratingButtons[2] = new TouchButton(881, 447, 132, 218, false);
		ratingButtons[3] = new TouchButton(1013, 447, 132, 218, false);
		ratingButtons[1] = new TouchButton(1013, 447, 132, 218, false);
		ratingButtons[5] = new TouchButton(1145, 447, 132, 218, false);
		
		// Seat menu areas: indices 0 and 1 are on the left, 2 and 3 on the right. Index n matches
		// screen position n+1, and menuPressedButtons follows the same order.
		menuButtons[0] = new TouchButton(3, 264, 99, 106, false);
		menuButtons[1] = new TouchButton(3, 71, 99, 106, false);
		menuButtons[2] = new TouchButton(1157, 71, 99, 106, false);
		menuButtons[3] = new TouchButton(1157, 264, 99, 106, false);
		
		menuPressedButtons[0] = new TouchButton(232, 401, 48, 36, false);
		menuPressedButtons[1] = new TouchButton(232, 208, 48, 36, false);
		menuPressedButtons[2] = new TouchButton(1000, 208, 48, 36, false);
		menuPressedButtons[3] = new TouchButton(1000, 401, 48, 36, false);
		
		emotionToggle = new TouchButton(423, 0, 138, 54, false);
		emotionButtons[0] = new TouchButton(428, 63, 132, 50, false);
		// Each emotion button is placed from one built earlier, so this order must be kept.
		// Columns are 133 apart and rows 39 apart: button 1 is at (561,63), button 2 at (428,102),
		// button 3 at (561,102).
		emotionButtons[1] = new TouchButton(emotionButtons[0].left + 133, emotionButtons[0].top, 132, 37, false);
		emotionButtons[2] = new TouchButton(emotionButtons[0].left, emotionButtons[0].top + 39, 132, 37, false);
		emotionButtons[3] = new TouchButton(emotionButtons[1].left, emotionButtons[1].top + 39, 132, 37, false);
		emotionButtons[4] = new TouchButton(emotionButtons[2].left, emotionButtons[2].top + 39, 132, 37, false);
		emotionButtons[5] = new TouchButton(emotionButtons[3].left, emotionButtons[3].top + 39, 132, 37, false);
		emotionButtons[6] = new TouchButton(emotionButtons[4].left, emotionButtons[4].top + 39, 132, 37, false);
		emotionButtons[7] = new TouchButton(emotionButtons[5].left, emotionButtons[5].top + 39, 132, 37, false);
		
		// Gives each of the eight emotion buttons a five-second cooldown.
		for (int i = 0; i < 8; i++) {
			emotionButtons[i].cooldownMillis = 5000L;
		}
	}
	
	@Override
	public final void drawOverlay(Canvas canvas) {
		
		if (!enabled) return;
		
		try {
			
			// Any exception thrown while drawing ends this frame's overlay at that point. A toast
			// appears only in debug mode.
			_drawOverlay(canvas);
		}
		catch (Exception nullPtr) {
			
			if (appGame.debugMode) AppUtils.enqueueToast("ddgInterFaceBottom::Render");
		}
	}
	
	private void _drawOverlay(Canvas canvas) {
		
		drawBitmapScaled(canvas, imageSet.backgrounds[0], 0, 0);
		
		// The room stake chooses the background set. The top stake and stake indices below 2 add
		// two horizontal strips at y 56 and 664.
		if (appGame.isNotBighit()) {
			
			if (Wallet.isTopStake(Long.valueOf(GameState3.roomStake))) {
				
				drawBitmapScaled(canvas, imageSet.backgrounds[6], 0, 56);
				drawBitmapScaled(canvas, imageSet.backgrounds[6], 0, 664);
				drawBitmapScaled(canvas, imageSet.backgrounds[5], 450, 0);
			}
			else if (Wallet.findStakeIndex(Long.valueOf(GameState3.roomStake)) < 2) {
				
				drawBitmapScaled(canvas, imageSet.backgrounds[6], 0, 56);
				drawBitmapScaled(canvas, imageSet.backgrounds[6], 0, 664);
				drawBitmapScaled(canvas, imageSet.backgrounds[2], 450, 0);
			}
			else {
				
				drawBitmapScaled(canvas, imageSet.backgrounds[2], 450, 0);
			}
		}
		else {
			
			drawBitmapScaled(canvas, imageSet.backgrounds[2], 417, 0);
		}
		
		drawTimer(canvas, 706);
		
		if (appGame.isNotBighit())
			drawBitmapScaled(canvas, imageSet.backgrounds[3], 548, 138);
		else
			drawBitmapScaled(canvas, imageSet.backgrounds[3], 483, 268);
		
		if (GameState2.waitFlag == 0)
			drawBitmapScaled(canvas, imageSet.waitImage, 554, 315);
		
		drawTextOffset(canvas, AppUtils.formatWithSuffix(GameState3.roomStake, "\ubc29"), 640, 80, 22.0f, 1308622847, false);
		
		if (appGame.isType99())
			drawBitmapScaled(canvas, imageSet.badge60, 569, 110);
		
		drawHud(canvas);
		
		Vector<RoomState> players = LobbyView.seats;
		
		if (players != null) {
			
			// Marks each seat index 0 to 4 that has a player. A kind outside that range throws
			// here and is caught by drawOverlay.
			boolean[] occupied = {false, false, false, false, false};
			
			for (int i = 0; i < players.size(); i++)
				occupied[players.elementAt(i).kind] = true;
			
			// Every coordinate table below is indexed by screen position, not by seat number.
			int[] nameXs     = {455, 7, 7, 1273, 1273};
			int[] nameYs     = {632, 395, 202, 202, 395};
			int[] moneyXs    = {876, 7, 7, 1273, 1273};
			int[] moneyYs    = {633, 416, 223, 223, 416};
			int[] emptyXs    = {554, 6, 6, 997, 997};
			int[] emptyYs    = {520, 302, 106, 106, 302};
			int[] turnXs     = {396, 3, 3, 994, 994};
			int[] turnYs     = {447, 253, 60, 60, 253};
			int[] markXs     = {397, 3, 3, 1239, 1239};
			int[] markYs     = {447, 253, 60, 60, 253};
			int[] antennaXs  = {409, 28, 28, 921, 921};
			int[] antennaYs  = {633, 241, 52, 52, 241};
			int[] frameXs    = {396, 3, 3, 994, 994};
			int[] frameYs    = {447, 253, 60, 60, 253};
			
			if (!appGame.isNotBighit())
				frameYs[0] = 412;
			
			// layout positions are relative to the own seat, which is always drawn at position 0
			int start = 5 - GameState2.mySeat;
			RoomState player = null;
			// Trace with mySeat 2: start is 3, so seat 0 goes to position 3, seat 1 to position 4,
			// seat 2 to position 0, seat 3 to position 1 and seat 4 to position 2. With mySeat 0,
			// start is 5, so next begins at 1.
			int next = start > 4 ? 1 : start;
			
			for (int seat = 0; seat < 5; seat++) {
				
				int pos;
				
				if (seat == GameState2.mySeat) {
					
					next = 0;
					pos = 0;
				}
				else {
					
					pos = next;
				}
				
				if (occupied[seat]) {
					
					// Because occupied was set from this same vector, the search always stops on
					// the entry whose kind equals the seat.
					for (int i = 0; i < players.size(); i++) {
						
						player = players.elementAt(i);
						
						if (player.kind < 0)
							appGame.reportError();
						
						if (player.kind > 5)
							appGame.reportError();
						
						if (player.kind == seat)
							break;
					}
					
					// startTime is used as the player's money here. A positive value picks frame
					// 0; zero or negative picks frame 1.
					int frame = player.startTime > 0L ? 0 : 1;
					
					drawBitmapPulsed(canvas, pos == 0 ? imageSet.tableBase1Images[frame] : imageSet.tableBase2Images[frame], frameXs[pos], frameYs[pos], 1.0f);
					
					// The own avatar is fitted into a 149 by 161 box, while other avatars are
					// drawn at half scale.
					if (pos == 0)
						drawBitmapFit(canvas, GameImages.getAvatar(player.level, player.rank), frameOffsetsA[pos], frameOffsetsB[pos], 149.0f, 161.0f);
					else
						drawBitmapPulsed(canvas, GameImages.getAvatar(player.level, player.rank), frameOffsetsA[pos], frameOffsetsB[pos], 0.5f);
					
					if (pos == 0) {
						
						int antennaValue = appGame.getAntennaValue();
						drawBitmapScaled(canvas, imageSet.antImages[antennaValue], antennaXs[pos], antennaYs[pos]);
					}
					
					String name = player.title;
					
					// A negative amount is clamped to zero in the shared RoomState, so it is then
					// shown as ALL IN.
					if (player.startTime < 0L)
						player.startTime = 0L;
					
					String money;
					
					if (player.startTime == 0L)
						money = "ALL IN";
					else if (pos > 0)
						money = AppUtils.formatCoin(player.startTime);
					else
						money = AppUtils.formatCoinCount(player.startTime);
					
					int color;
					
					if (player.startTime == 0L)
						color = -3928301;
					else if (pos > 0)
						color = -1;
					else
						color = -16741889;
					
					switch (pos) {
						
						case 0:
							// This check runs on every redraw. A packet is sent whenever the title
							// at the own position differs from the stored nickname.
							if (!name.contentEquals(GameState2.nickname))
								PacketSender2.sendSoundSetting(true);
							
							drawStyledText(canvas, name, nameXs[pos], nameYs[pos], 22.0f, -1, true);
							drawStyledText(canvas, money, 479, 694, 22.0f, color, true);
							break;
							
						case 1:
						case 2:
							drawText(canvas, name, nameXs[pos], nameYs[pos], 16.0f, -9537132);
							drawStyledText(canvas, money, moneyXs[pos], moneyYs[pos], 18.0f, color, true);
							break;
							
						case 3:
						case 4:
							drawTextRight(canvas, name, nameXs[pos], nameYs[pos], 16.0f, -9537132);
							drawTextRightAligned(canvas, money, moneyXs[pos], moneyYs[pos], 18.0f, color, true);
							break;
							
						default:
							break;
					}
					
					if (GameState2.activeSeat == player.kind) {
						
						if (pos == 0)
							drawBitmapScaled(canvas, imageSet.turn1Mark, turnXs[pos], turnYs[pos]);
						else
							drawBitmapScaled(canvas, imageSet.turn2Mark, turnXs[pos], turnYs[pos]);
					}
					
					if (pos == 0 && (leftOn || rightOn))
						drawBitmapScaled(canvas, imageSet.exitMark, 390, 599);
					
					if (GameState2.stage != 6 && GameState2.winner == player.kind)
						drawBitmapScaled(canvas, imageSet.bossMark, markXs[pos], markYs[pos]);
					
					
					// Subtracting one turns positions 1 to 4 into indices 0 to 3 of menuPressed
					// and menuPressedButtons. pos is not read again afterwards.
					if (GameState3.hintMode == 0 && pos != 0) {
						
						boolean[] pressed = BottomInterface.menuPressed;
						pos--;
						
						if (pressed[pos])
							drawBitmapScaled(canvas, GameImages.outMark, BottomInterface.menuPressedButtons[pos].left, BottomInterface.menuPressedButtons[pos].top);
					}
					
					// next skips 0 when it wraps, because position 0 is reserved for the own seat.
					// It also advances for empty seats, so each seat keeps a fixed position
					// whatever the occupancy.
					next++;
					if (next > 4)
						next = 1;
				}
				else {
					
					next++;
					if (next > 4)
						next = 1;
					
					// An empty seat shows the unlit base frame plus the frameDrop image.
					if (pos == 0)
						drawBitmapPulsed(canvas, imageSet.tableBase1Images[0], frameXs[pos], frameYs[pos], 1.0f);
					else
						drawBitmapPulsed(canvas, imageSet.tableBase2Images[0], frameXs[pos], frameYs[pos], 1.0f);
					
					drawBitmapScaled(canvas, imageSet.frameDrop, emptyXs[pos], emptyYs[pos]);
				}
			}
			
			// Base and bonus scores are drawn only when the seat vector exists.
			drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().baseScore), 903, 694, 22.0f, -16741889, true);
			drawStyledText(canvas, AppUtils.formatCoinCount(appGame.getGameInfo().bonusScore), 55, 694, 22.0f, -1068260, true);
		}
		
		drawBitmapScaled(canvas, imageSet.treeImage, 264, 447);
		
		// show up to 9 history lines around the current one
		int current = getStageIndex();
		int first = current - 4;
		
		if (first < 0)
			first = 0;
		
		// The window is clamped at both ends so that it stays inside handNames. If there are
		// fewer than 9 lines, first can go negative, and the range check in the loop then skips
		// the missing rows.
		first = first > handNames.length - 9 ? handNames.length - 9 : first;
		
		for (int i = 0; i < 9; i++) {
			
			int line = first + i;
			
			// Row i is drawn at y (8-i)*24+447, so the first line sits at the bottom (y 639) and
			// later lines rise toward y 447. The current line gets its own color.
			if (line >= 0 && line < handNames.length)
				drawStyledText(canvas, handNames[line], 274, (8 - i) * 24 + 447, 16.0f, line == current ? -4794821 : -10980007, true);
		}
		
		drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(shownTime), 1098, 18, 22.0f, -13312, true);
		drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeA), 815, 349, 26.0f, -13312, true);
		drawTextRightAligned(canvas, AppUtils.formatKoreanNumber(GameState2.batTimeB), 815, 387, 26.0f, -3223858, true);
		
		Vector<RoomState> seated = LobbyView.seats;
		
		int[] badgeXs = {437, 281, 281, 923, 923};
		int[] badgeYs = {418, 248, 55, 55, 248};
		int[] messageXs = {673, 276, 276, 1002, 1002};
		int[] messageYs = {458, 421, 227, 227, 421};
		
		for (int i = 0; i < seated.size(); i++) {
			
			RoomState player = seated.elementAt(i);
			
			int action = player.score;
			// Action badges and chat are placed by the seat's layoutIndex from CardGameView, not by the
			// position computed above. layoutIndex must therefore be in the range 0 to 4.
			int layout = CardGameView.slots[player.kind].layoutIndex;
			
			// Only action values 1 to 6 are drawn. A value of 0 or less means no action badge is
			// shown.
			if (action > 0 && action <= 6) {
				
				// The last acting seat gets state 0 at full opacity; every other seat gets state 1
				// at alpha 150.
				int state = GameState2.lastPlayerSeat == player.kind ? 0 : 1;
				int alpha = state == 0 ? 255 : 150;
				
				drawBitmapAlpha(canvas, imageSet.battingImages[action][state], badgeXs[layout], badgeYs[layout], alpha);
			}
			
			// Text is raised by half its size: 10 pixels for the own 20-point text and 8 pixels
			// for the 16-point text of others.
			float size;
			
			if (player.kind == GameState2.mySeat)
				size = 20.0f;
			else
				size = 16.0f;
			
			if (player.kind == GameState2.mySeat) {
				
				if (GameState2.myMessage.length() > 0)
					drawStyledText(canvas, GameState2.myMessage, messageXs[layout], messageYs[layout] - (int)(size / 2.0f), size, -10240, true);
			}
			else if (player.note.length() > 0) {
				
				// Notes at layout positions 0 to 2 are right-aligned on their anchor. Positions 3
				// and 4 use left-anchored styled text.
				if (layout <= 2)
					drawTextRightAligned(canvas, player.note, messageXs[layout], messageYs[layout] - (int)(size / 2.0f), size, -10240, true);
				else
					drawStyledText(canvas, player.note, messageXs[layout], messageYs[layout] - (int)(size / 2.0f), size, -10240, true);
			}
		}
	}
	
	@Override
	public final void drawForeground(Canvas canvas) { 
		
		if (!enabled) return;
		
		try {
			
			// Same guard as the overlay: an exception drops the rest of this frame's foreground.
			_drawForeground(canvas);
		}
		catch (Exception nullPtr) {
			
			if (appGame.debugMode) AppUtils.enqueueToast("ddgInterfaceBottom::RenderEnd");
		}
	}
	
	private void _drawForeground(Canvas canvas) {
		
		int i, k, x, y, r, s;
		
		// Stage 2 with exactly three own cards. cardStyle 1 or 2 picks that index into
		// playerScores; any other style picks index 0.
		if (GameState2.stage == 2 && CardGameView.slots[GameState2.mySeat].cards.size() == 3) {
			
			r = GameState2.cardStyle;
			k = GameState2.cardStyle == 1 ? 1 : 0;
			k = GameState2.cardStyle == 2 ? 2 : k;

			i = GameState2.playerScores[k];
			
			drawBitmapScaled(canvas, imageSet.tableBase, 437, 9);
			
			// The hand value picks both the resultHands image and its position. Three value groups
			// have fixed spots, and all remaining values are split at 17.
			if (i == 33 || i == 29 || i == 30) {
				
				x = 452;
				y = 9;
			}
			else if (i == 17 || i == 27 || i == 31 || i == 32) {
				
				x = 446;
				y = 90;
			}
			else if (i > 17) {
				
				x = 452;
				y = 90;
			}
			else {
				
				x = 478;
				y = 123;
			}
			
			drawBitmapScaled(canvas, imageSet.resultHands[i], x, y);
			
			CardSprite card;
			CardRow slot;
			
			slot = CardGameView.slots[GameState2.mySeat];
			
			for (i = 0; i < slot.cards.size(); i++) {
				
				card = slot.cards.elementAt(i);
				
				drawBitmapPulsed(canvas, imageSet.cardImages[card.cardId], choiceButtons[i].left, choiceButtons[i].top, 1);
				
				// The card at index 2 minus cardStyle gets the die overlay at alpha 200: card 2
				// for style 0, card 1 for style 1, card 0 for style 2.
				if ((GameState2.cardStyle == 0 && i == 2) ||
					(GameState2.cardStyle == 1 && i == 1) ||
					(GameState2.cardStyle == 2 && i == 0))
					
					drawBitmapScaledAlpha(canvas, imageSet.dieImage, choiceButtons[i].left, choiceButtons[i].top, 1, 200);
			}
		}
		
		// Stage 3 needs at least three own cards.
		if (GameState2.stage == 3 && CardGameView.slots[GameState2.mySeat].cards.size() >= 3) {
			
			drawBitmapScaled(canvas, imageSet.tableBase, 437, 9);
			
			CardSprite card;
			CardRow slot;
			
			slot = CardGameView.slots[GameState2.mySeat];
			
			for (i = 0; i < slot.cards.size(); i++) {
			
				card = slot.cards.elementAt(i);
			
				// optionButtons has three entries, so only the cards that have a button are drawn.
				// The guard above only requires at least 3 cards.
				if (i < optionButtons.length)
					drawBitmapPulsed(canvas, imageSet.cardImages[card.cardId], optionButtons[i].left, optionButtons[i].top, 1);
			}
		}
		
		// Countdowns are drawn only while JackpotEffect reports mode 0.
		if (JackpotEffect.getMode() == 0) {
			
			long delta;
			
			if (GameState2.stage == 2 && GameState2.stageStartTime != 0) {
				
				delta = System.currentTimeMillis() - GameState2.stageStartTime;
				
				if (delta > 1000) {
					
					// the bar shrinks from 388 pixels to zero over six seconds
					s = (int)(388 - delta * 388 / 6000);
					// Timing starts from stageStartTime, but the bar appears only after the first
					// second. At 1000 ms the width is 388 - 64 = 324, and at 4000 ms it is 130.
					drawBitmapRegion(canvas, imageSet.timerImage, 446, 450, s, 22);
				}
			}
			
			if ((GameState2.stage == 4 || GameState2.stage == 5) && GameState2.actionStartTime != 0) {
				
				delta = System.currentTimeMillis() - GameState2.actionStartTime;
				
				if (delta > 1000) {
					
					// The countdown sits at the active seat's badge position, using the same
					// coordinates as the action badges in the overlay.
					i = CardGameView.slots[GameState2.activeSeat].layoutIndex;
				
					int[] xs = {437, 281, 281, 923, 923};
					int[] ys = {418, 248, 55,   55, 248};
					
					x = xs[i];
					y = ys[i];
					
					// Whole seconds minus one: 1500 ms gives image 0 and 5999 ms gives image 4.
					// From 6000 ms on, nothing is drawn.
					s = (int)(delta / 1000) - 1;
					if (s < 5)
						drawBitmapScaled(canvas, imageSet.countImages[s], x, y);
				}
			}
		}
		
		// hint stuff
		drawEmotionPanel(canvas);
		drawHintPanel(canvas);
		
		if (GameState2.showResult) {
			
			// When bonus is 0 and the hint is visible, the result banner is skipped entirely.
			if (GameState2.bonus == 0 && hintVisible)
				return;
			
			drawBitmapScaled(canvas, imageSet.eventBanner, 460, 126);

				// This uses the same placement groups as the stage-2 hand image, shifted 54 pixels
				// lower. Bonus values 0 and -1 share the 445,144 spot.
				if (GameState2.bonus == 33 || GameState2.bonus == 29 || GameState2.bonus == 30) {
					
					x = 452;
					y = 63;
				}
				else
				if (GameState2.bonus == 17 || GameState2.bonus == 27 || GameState2.bonus == 31 || GameState2.bonus == 32 || GameState2.bonus == 0 || GameState2.bonus == -1) {
				
					x = 445;
					y = 144;
				}
				else
				if (GameState2.bonus > 17) {
					
					x = 452;
					y = 144;
				}
				else {
					
					x = 479;
					y = 177;
				}
				
				// Bonus -1 means no hand image is drawn.
				if (GameState2.bonus != -1)
					drawBitmapScaled(canvas, imageSet.resultHands[GameState2.bonus], x, y);
				
				if (GameState2.bonus != 0) {
					
					drawNumber(canvas, GameState2.timers[GameState2.overSeat], x);
					long gain = appGame.getGameInfo().scoreSinceUpdate();
					// i is 1 only for a positive gain. resultImages[i ^ 1] then picks index 0 for
					// a gain and index 1 otherwise, and only a gain gets a plus sign and the first
					// color.
					i = gain > 0 ? 1 : 0; 
					drawBitmapScaled(canvas, imageSet.resultImages[i ^ 1], 527, 598);
					drawTextOffset(canvas, (i != 0 ? "+" : "") + AppUtils.formatCoinCount(gain), 707, 626, 22.0f, i != 0 ? 0xffffd800 : 0xff999999, true);
				}
		}
	}
	
	@Override
	public final void drawHud(Canvas canvas) {
		
		// Called from the overlay. It draws the inherited HUD first and then the emotion toggle on
		// top of it.
		super.drawHud(canvas);
		drawEmotionToggle(canvas);
	}
}
