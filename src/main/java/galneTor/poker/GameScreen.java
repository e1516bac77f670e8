/*
 * Runs the in-game HUD of a card table. It draws toggles, info buttons, betting buttons, the
 * emotion panel and the regame hint, feeds touch events to those buttons, and animates displayed
 * time and score counters. The static button arrays and the shared stateRef are read by the draw
 * methods and written by handleTouch and updateState. Timers in updateState pick a card after 10 s
 * in stage 2 and bet after 6 s in stage 4, moving stage to 3 or 5. handleTouch must pass each
 * event to a button's handleTouch before asking isClicked.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

public class GameScreen extends ScreenDrawer {
	/**
	 * Array slots start null and must be filled before drawHud or handleTouch runs, since both
	 * dereference every judge, toggle and rating button.
	 */
	static TouchButton[] judgeButtons = new TouchButton[3];
	static TouchButton[] choiceButtons = new TouchButton[3];
	static TouchButton[] optionButtons = new TouchButton[3];
	static TouchButton leftToggle, rightToggle;
	static TouchButton[] ratingButtons = new TouchButton[6];
	static TouchButton hintButton = null;

	static TouchButton[] menuButtons = new TouchButton[4];
	static TouchButton[] menuPressedButtons = new TouchButton[4];
	static boolean[] menuPressed = new boolean[4];

	static TouchButton skipButton = null;
	static TouchButton emotionToggle = null;
	static TouchButton[] emotionButtons = new TouchButton[8];
	static TouchButton spareButton = null;

	/**
	 * These copy PokerGame2's references once, at class initialization, so a later reassignment
	 * there is not seen here.
	 */
	static TableImages2 imageSet = PokerGame2.res;
	static GameState2 stateRef = PokerGame2.state;
	static PacketSender2 controlRef = PokerGame2.helper;

	static boolean leftOn = false;
	static boolean rightOn = false;
	static boolean hintVisible = false;

	public int[] frameOffsetsA = null, frameOffsetsB = null;
	/**
	 * Value currently displayed; updateState steps it toward stateRef.targetTime.
	 */
	long shownTime = 0;
	long lastTickTime = System.currentTimeMillis();

	/**
	 * Displayed score; updateState steps it toward stateRef.targetScore, checking at most every 20
	 * ms.
	 */
	long shownScore = 0;
	long lastScoreTick = System.currentTimeMillis();
	// 족보 이름 (getStageIndex()의 인덱스 순서)
	String[] handNames = { "9.4", "멍 9.4", "3.7 땡잡이", "4.7 암행어사", "0 망통", "8~1끗", "9끗 갑오", "4.6 세륙",
			"10.4 장사", "10.1 장삥", "9.1 구삥", "1.4 독사", "1.2 알리", "10~1 땡", "1.3 광땡", "1.8 광땡", "3.8 광땡" };

	public GameScreen(Context ctx) {
		super(ctx);
		shownTime = GameState2.targetTime;
	}

	protected void drawForeground(Canvas canvas) {
	}

	public void drawOverlay(Canvas canvas) {
	}

	/**
	 * Image index 0/1 picks each toggle's off/on bitmap, and each judge button's pressedFlag picks
	 * its pressed image. Counters are right-aligned in opaque gold beside the icons.
	 */
	public void drawHud(Canvas canvas) {
		drawBitmapScaled(canvas, imageSet.exitButtons[leftOn ? 1 : 0], leftToggle.left, leftToggle.top);
		drawBitmapScaled(canvas, imageSet.leaveButtons[rightOn ? 1 : 0], rightToggle.left, rightToggle.top);
		drawBitmapScaled(canvas, imageSet.winImages[judgeButtons[0].pressedFlag], judgeButtons[0].left,
				judgeButtons[0].top);
		drawTextRightStyled(canvas, GameState3.firstLabel + "판", judgeButtons[0].left + 116, judgeButtons[0].top + 11, 20,
				0xFFFFCC00, true);

		drawBitmapScaled(canvas, imageSet.dailyImages[judgeButtons[1].pressedFlag], judgeButtons[1].left,
				judgeButtons[1].top);
		drawTextRightStyled(canvas, GameState3.secondLabel + "P", judgeButtons[1].left + 110, judgeButtons[1].top + 11, 20,
				0xFFFFCC00, true);

		drawBitmapScaled(canvas, imageSet.roomImages[judgeButtons[2].pressedFlag], judgeButtons[2].left,
				judgeButtons[2].top);
		drawTextRightStyled(canvas, GameState3.thirdLabel + "판", judgeButtons[2].left + 111, judgeButtons[2].top + 11, 20,
				0xFFFFCC00, true);

		final int LONG_NEU = 1;
		final int LONG_SAM_2 = 2;
		final int LONG_SAM_22 = 4;
		final int LONG_SAM_85 = 8;
		final int LONG_NEU_9 = 16;
		final int LONG_NEU_4 = 32;

		// Flag i mirrors bit 1<<i of pressMask; e.g. pressMask 9 (1+8) enables buttons 0 and 3.
		boolean[] longFlags = new boolean[] { false, false, false, false, false, false };

		if ((stateRef.pressMask & LONG_NEU) > 0) {
			longFlags[0] = true;
		}
		if ((stateRef.pressMask & LONG_SAM_2) > 0) {
			longFlags[1] = true;
		}
		if ((stateRef.pressMask & LONG_SAM_22) > 0) {
			longFlags[2] = true;
		}
		if ((stateRef.pressMask & LONG_SAM_85) > 0) {
			longFlags[3] = true;
		}
		if ((stateRef.pressMask & LONG_NEU_9) > 0) {
			longFlags[4] = true;
		}
		if ((stateRef.pressMask & LONG_NEU_4) > 0) {
			longFlags[5] = true;
		}
		// In stage 5, button 0 also lights as the auto-end choice while our slot is still open
		// with at least two cards and auto-end isn't yet requested.
		if (stateRef.stage == 5 && !stateRef.autoEnd) {
			if (!CardGameView.slots[stateRef.mySeat].closed && CardGameView.slots[stateRef.mySeat].cards.size() >= 2) {
				longFlags[0] = true; // 자동 종료
			}
		}

		for (int i = 0; i < 6; i++) {
			// 비트 8 여부에 따라 1번 또는 3번 버튼은 그리지 않음
			if ((stateRef.pressMask & LONG_SAM_85) > 0) {
				if (i == 1)
					continue;
			} else {
				if (i == 3)
					continue;
			}
			// Image type 0 is unavailable, 1 available, 2 pressed; a running jackpot effect forces
			// every button to type 0.
			int type = longFlags[i] ? 1 : 0;
			if (ratingButtons[i].pressedFlag == 1) {
				type = 2;
			}
			if (JackpotEffect.getMode() != 0) {
				type = 0;
			}
			drawBitmapScaled(canvas, imageSet.batButtons[i][type], ratingButtons[i].left, ratingButtons[i].top);
		}
	}

	/**
	 * Draws n with a comma every four digits, centred over resultMark at y 281. Example: 12345678
	 * becomes "1234,5678"; l1=8, l2=1, so the run is 8*28+31=255 px wide and x shifts by
	 * width/2-127.
	 */
	public static void drawNumber(Canvas canvas, long n, int x) {
		String str = (new DecimalFormat("#,####")).format(n);
		int width = imageSet.resultMark.getWidth();
		int l1 = String.valueOf(n).length();
		int l2 = str.replaceAll("[^,]", "").length();
		x += ((width / 2) - ((l1 * 28) + (l2 * 31)) / 2);
		for (int i = 0, num; i < str.length(); i++) {
			String chr = str.substring(i, i + 1);
			// 쉼표 이미지는 인덱스 10부터
			if (chr.equals(",")) {
				// Commas are numbered from the right, so with two commas the first drawn uses
				// image 11 and the second 10; each comma advances 31 px against 28 for a digit.
				num = (--l2) + 10;
				x += 3;
			} else
				num = Integer.parseInt(chr);
			drawBitmapScaled(canvas, GameImages.jackpotDigits[num], x, 281);
			x += 28;
		}
	}

	/**
	 * Called every frame; holds all time-driven transitions, so each one checks elapsed
	 * milliseconds itself.
	 */
	public final void updateState() {
		if (!enabled) {
			return;
		}

		// 선택 단계에서 10초가 지나면 자동으로 카드를 고른다
		if (stateRef.stage == 2 && CardGameView.slots[stateRef.mySeat].cards.size() >= 3) {
			if (System.currentTimeMillis() - stateRef.stageStartTime > 10000) {
				// cardStyle 0, 1, 2 pick card index 2, 1, 0, matching the two-tap selection in
				// handleTouch. useEmotion sets stage 3 and resets the timer, so this fires only
				// once.
				if (stateRef.cardStyle == 0)
					useEmotion(2);
				if (stateRef.cardStyle == 1)
					useEmotion(1);
				if (stateRef.cardStyle == 2)
					useEmotion(0);
				appGame.playSound("g_timeover");
			}
		}

		// The auto-bet sends choice 0 with the elapsed time, then clears the mask and start time
		// and sets stage 5, so it cannot repeat.
		if (stateRef.stage == 4 && System.currentTimeMillis() - stateRef.pressStartTime > 6000 && stateRef.pressMask != 0
				&& stateRef.pressStartTime != 0) { // 배팅단계 6초 자동배팅
			final int LONG_NEU = 1;
			final int LONG_SAM_2 = 2;
			final int LONG_SAM_22 = 4;
			final int LONG_SAM_85 = 8;
			final int LONG_NEU_9 = 16;
			final int LONG_NEU_4 = 32;

			boolean[] longFlags = new boolean[] { false, false, false, false, false, false };

			if ((stateRef.pressMask & LONG_NEU) > 0) {
				longFlags[0] = true;
			}
			if ((stateRef.pressMask & LONG_SAM_2) > 0) {
				longFlags[1] = true;
			}
			if ((stateRef.pressMask & LONG_SAM_22) > 0) {
				longFlags[2] = true;
			}
			if ((stateRef.pressMask & LONG_SAM_85) > 0) {
				longFlags[3] = true;
			}
			if ((stateRef.pressMask & LONG_NEU_9) > 0) {
				longFlags[4] = true;
			}
			if ((stateRef.pressMask & LONG_NEU_4) > 0) {
				longFlags[5] = true;
			}

			stateRef.useAltArt = true;
			PacketSender2.sendBattingTrade(0, System.currentTimeMillis() - stateRef.pressStartTime);
			stateRef.pressMask = 0;
			stateRef.pressStartTime = 0;
			stateRef.stage = 5;
			appGame.playSound("g_timeover");
		}

		// delta is 1 plus every power of ten from 10 to 10^10 that still keeps shownTime below the
		// target. From 0 toward 250 the steps are 111, 111, 11, 11, then ones. A sum can overshoot
		// (0 toward 105 gives 111), which the clamp below corrects.
		if (shownTime < stateRef.targetTime && System.currentTimeMillis() - lastTickTime > 10) {
			lastTickTime = System.currentTimeMillis();
			long delta = 1, decre = 1;
			for (int i = 0; i < 10; i++) {
				decre *= 10;
				if (shownTime + decre < stateRef.targetTime) {
					delta += decre;
				}
			}
			shownTime += delta;
		}

		Vector<RoomState> vec = LobbyView.seats;
		for (int i = 0; i < vec.size(); i++) {
			RoomState one = vec.elementAt(i);
			// Outside stage 6, each lobby seat's stamp is kept equal to its startTime.
			if(stateRef.stage != 6)
				one.stamp = one.startTime;
		}

		// Also snaps the display down when the target decreases.
		if (shownTime > stateRef.targetTime) {
			shownTime = stateRef.targetTime;
		}

		if (shownScore < stateRef.targetScore && System.currentTimeMillis() - lastScoreTick > 20) {
			lastScoreTick = System.currentTimeMillis();
			long delta = 1, decre = 1;
			for (int i = 0; i < 10; i++) {
				decre *= 10;
				if (shownScore + decre < stateRef.targetScore) {
					delta += decre;
				}
			}
			shownScore += delta;
		}

		if (shownScore > stateRef.targetScore) {
			shownScore = stateRef.targetScore;
		}

		// Three seconds after a result in stage 7, any active toggle is switched off and the same
		// flag its click sends is sent again.
		if (7 == GameState2.stage && System.currentTimeMillis() - GameState2.resultTime > 3000) {
			if (leftOn) {
				leftOn = false;
				PacketSender2.sendSoundSetting(false);
			}
			if (rightOn) {
				rightOn = false;
				PacketSender2.sendSoundSetting(true);
			}
		}

		// Carries out an auto-end request from stage 5 as soon as a press mask with bit 1 arrives.
		// Clearing autoEnd makes it fire once per request.
		if (GameState2.autoEnd && (stateRef.pressMask & 1) > 0) {
			GameState2.autoEnd = false;
			PacketSender2.sendBattingTrade(0, System.currentTimeMillis() - stateRef.pressStartTime);
			stateRef.pressMask = 0;
			stateRef.pressStartTime = 0;
			stateRef.stage = 5;
		}
	}

	/**
	 * Always returns false, whether or not a button handled the event.
	 */
	public boolean handleTouch(MotionEvent event) {
		if (!enabled) {
			return false;
		}
		leftToggle.handleTouch(event);
		rightToggle.handleTouch(event);
		judgeButtons[0].handleTouch(event);
		judgeButtons[1].handleTouch(event);
		judgeButtons[2].handleTouch(event);

		if (GameScreen.hintVisible) {
			GameScreen.hintButton.handleTouch(event);
		}
		// The else-if chain lets at most one toggle or judge button act per event. Toggles flip
		// only in stages other than 0, 6 and 7 and switch each other off. The setting is sent in
		// every stage.
		if (leftToggle.isClicked()) {
			if (GameState2.stage!=7 && GameState2.stage!=6 && GameState2.stage != 0) {// 게임 중일 때 처리한다
				leftOn = !leftOn;
				rightOn = false;
			}
			PacketSender2.sendSoundSetting(false);
		} else if (rightToggle.isClicked()) {
			if (GameState2.stage!=7 && GameState2.stage!=6 && GameState2.stage != 0) {// 게임 중일 때 처리한다
				rightOn = !rightOn;
				leftOn = false;
			}
			PacketSender2.sendSoundSetting(true);
		} else if (judgeButtons[0].isClicked()) {
			EventPanel.show(0);
		} else if (judgeButtons[1].isClicked()) {
			EventPanel.show(1);
		} else if (judgeButtons[2].isClicked()) {
			EventPanel.show(2);
		}
		// Ready is sent only when the hint panel is visible and its button was clicked; the panel
		// then hides.
		if (!GameScreen.hintVisible || !GameScreen.hintButton.isClicked()) {
		} else {
			PacketSender2.sendReady();
			GameScreen.hintVisible = false;
		}
		for (int i = 0; i < 4; i++) {
			menuButtons[i].handleTouch(event);
			// Pressed-state menu variants get touches only while their menuPressed flag is set.
			if (menuPressed[i]) {
				menuPressedButtons[i].handleTouch(event);
			}
		}

		int index = -1;
		if (stateRef.stage == 2 && CardGameView.slots[stateRef.mySeat].cards.size() >= 3) {
			int choice = -1;
			for (int i = 0; i < choiceButtons.length; i++) {
				choiceButtons[i].handleTouch(event);
				if (choiceButtons[i].isClicked()) {
					// The match is tested before cardStyle is updated, so the first tap on a card
					// only selects its style and a second tap on the same button picks it. Buttons
					// 0, 1, 2 set style 2, 1, 0.
					if ((stateRef.cardStyle == 0 && i == 2) || (stateRef.cardStyle == 1 && i == 1)
							|| (stateRef.cardStyle == 2 && i == 0)) {
						choice = i;
					}
					if (i == 0) {
						stateRef.cardStyle = 2;
					}
					if (i == 1) {
						stateRef.cardStyle = 1;
					}
					if (i == 2) {
						stateRef.cardStyle = 0;
					}
				}
			}
			if (choice >= 0) {
				useEmotion(choice);
			}
		}

		if (JackpotEffect.getMode() == 0) {
			final int LONG_NEU = 1;
			final int LONG_SAM_2 = 2;
			final int LONG_SAM_22 = 4;
			final int LONG_SAM_85 = 8;
			final int LONG_NEU_9 = 16;
			final int LONG_NEU_4 = 32;
			boolean[] longFlags = new boolean[] { false, false, false, false, false, false };
			if ((stateRef.pressMask & LONG_NEU) > 0)
				longFlags[0] = true;
			if ((stateRef.pressMask & LONG_SAM_2) > 0)
				longFlags[1] = true;
			if ((stateRef.pressMask & LONG_SAM_22) > 0)
				longFlags[2] = true;
			if ((stateRef.pressMask & LONG_SAM_85) > 0)
				longFlags[3] = true;
			if ((stateRef.pressMask & LONG_NEU_9) > 0)
				longFlags[4] = true;
			if ((stateRef.pressMask & LONG_NEU_4) > 0)
				longFlags[5] = true;
			// 자동 종료 버튼(인덱스 0)
			if (stateRef.stage == 5 && !stateRef.autoEnd) {
				if (!CardGameView.slots[stateRef.mySeat].closed
						&& CardGameView.slots[stateRef.mySeat].cards.size() >= 2) {
					// Button 0 takes touches here only under the same conditions drawHud uses to
					// light it as auto-end.
					ratingButtons[0].handleTouch(event);
					if (ratingButtons[0].isClicked()) {
						GameState2.autoEnd = true;
					}
				}
			}
			// Betting needs stage 4 and a CardGameView phase other than 1. Only buttons whose mask
			// bit is set take touches, and if several report a click the highest index wins.
			for (int i = 0; i < 6; i++) {
				if (!(stateRef.stage == 4) || (CardGameView.phase==1))
					break;
				if (!longFlags[i])
					continue;
				ratingButtons[i].handleTouch(event);
				if (ratingButtons[i].isClicked()) {
					index = i;
				}
			}
			if (index >= 0) {
				PacketSender2.sendBattingTrade(index, System.currentTimeMillis() - stateRef.pressStartTime);
				stateRef.pressMask = 0;
				stateRef.pressStartTime = 0;
				stateRef.stage = 5;
			}
		}

		emotionToggle.handleTouch(event);
		if (emotionToggle.isClicked()) {
			GameState2.emotionOpen = !GameState2.emotionOpen;
		}
		if (GameState2.emotionOpen) {
			for (int i = 0, imax = emotionButtons.length; i < imax; i++) {
				emotionButtons[i].handleTouch(event);
				if (emotionButtons[i].isClicked()) {
					// With emotionState 1 a toast is shown instead. Otherwise the choice is sent
					// as a chat line "@@@emotion_<i>" and shown at our own seat. The loop stops at
					// the first clicked button.
					if (OptionPopup.emotionState == 1) {
						AppUtils.enqueueToast("감정표현 OFF 상태 입니다");
					} else {
						GameState2.emotionIndex = i;
						GameState2.emotionOpen = false;
						String s1 = "emotion_";
						PacketSender2.sendChat("@@@" + String.valueOf(s1 + GameState2.emotionIndex));
						PokerGame2.showSeatText(GameState2.mySeat, GameState2.emotionIndex);
					}
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Picks card index from our own slot; callers pass 0..2 only after checking the slot holds at
	 * least three cards. It restarts the stage timer, moves to stage 3, sends the card id and
	 * calls takeCard with that same id.
	 */
	private static void useEmotion(int index) {
		stateRef.stageStartTime = System.currentTimeMillis();
		stateRef.stage = 3;
		PacketSender2.sendAction(CardGameView.slots[stateRef.mySeat].cards.elementAt(index).cardId);
		CardGameView.slots[stateRef.mySeat].takeCard(CardGameView.slots[stateRef.mySeat].cards.elementAt(index).cardId);
		appGame.playSound("sd_take");
	}

	/**
	 * Clearing these flags stops the pressed-state menu buttons from receiving touches in
	 * handleTouch.
	 */
	public static void resetPressed() {
		for (int i = 0; i < 4; i++) {
			menuPressed[i] = false;
		}
	}

	public static void drawTimer(Canvas canvas, int x) {
		drawBitmapScaled(canvas, imageSet.backgrounds[4], x, 3);
		drawBitmapScaled(canvas, imageSet.gaugeImages[0], x, 44);
		// gaugePercent 0..100 scales to a 0..346 px fill; e.g. 50 gives 173 px of a 5-px-high
		// strip at y 52.
		int w = (int) (stateRef.gaugePercent * 346.0F / 100.0F);
		drawBitmapRegionAlt(canvas, imageSet.gaugeImages[1], x, 44 + 8, w, 5);
	}

	public static void drawEmotionToggle(Canvas canvas) {
		drawBitmapScaled(canvas, imageSet.emotionImages[GameState2.emotionOpen ? 0 : 1], emotionToggle.left,
				emotionToggle.top);
	}

	public static void drawEmotionPanel(Canvas canvas) {
		if (GameState2.emotionOpen) {
			// pendingCode 1 or 2 moves the panel to x 35 or x 962 at y 447; any other value keeps
			// x 423 and raises it to y 57.
			int x = 423, y = 447;
			if (appGame.pendingCode==1) {
				x = 35;
			} else if (appGame.pendingCode==2) {
				x = 962;
			} else {
				y = 57;
			}
			drawBitmapScaled(canvas, imageSet.emotion3Image, x, y);
			for (int i = 0; i < 8; i++) {
				if (emotionButtons[i].pressedFlag == 1) {
					drawBitmapScaled(canvas, imageSet.emotion3Images[i], emotionButtons[i].left, emotionButtons[i].top);
				}
			}
		}
	}

	public static void drawHintPanel(Canvas canvas) {
		// Not drawn in stage 6. The pressed image overlays the panel only while the hint button is
		// held.
		if (GameScreen.hintVisible && stateRef.stage != 6) {
			int x = 437;
			if (appGame.pendingCode==1) {
				x = 352;
			} else if (appGame.pendingCode==2) {
				x = 517;
			} else {
				x = 437;
			}
			drawBitmapScaled(canvas, imageSet.regameImages[0], x, 128);
			if (GameScreen.hintButton.pressedFlag == 1) {
				drawBitmapScaled(canvas, imageSet.regameImages[1], GameScreen.hintButton.left, GameScreen.hintButton.top);
			}
		}
	}

	/**
	 * Maps selectedSlot to a handNames index. Every value from 1 to 33 has a match: e.g. 5 gives 5
	 * (range 2..9), and 20 or 28 give 13. Values of 0 or below and 34 or above return -1.
	 */
	public static int getStageIndex() {
		int index = -1;
		if (GameState2.selectedSlot == 17) {
			index = 0;
		} else if (GameState2.selectedSlot == 32) {
			index = 1;
		} else if (GameState2.selectedSlot == 27) {
			index = 2;
		} else if (GameState2.selectedSlot == 31) {
			index = 3;
		} else if (GameState2.selectedSlot == 1) {
			index = 4;
		} else if (GameState2.selectedSlot > 1 && GameState2.selectedSlot <= 9) {
			index = 5;
		} else if (GameState2.selectedSlot == 10) {
			index = 6;
		} else if (GameState2.selectedSlot == 11) {
			index = 7;
		} else if (GameState2.selectedSlot == 12) {
			index = 8;
		} else if (GameState2.selectedSlot == 13) {
			index = 9;
		} else if (GameState2.selectedSlot == 14) {
			index = 10;
		} else if (GameState2.selectedSlot == 15) {
			index = 11;
		} else if (GameState2.selectedSlot == 16) {
			index = 12;
		} else if ((GameState2.selectedSlot >= 18 && GameState2.selectedSlot <= 26) || GameState2.selectedSlot == 28) {
			index = 13;
		} else if (GameState2.selectedSlot == 29) {
			index = 14;
		} else if (GameState2.selectedSlot == 30) {
			index = 15;
		} else if (GameState2.selectedSlot == 33) {
			index = 16;
		}
		return index;
	}

	public void onRelease() {
	}
}
