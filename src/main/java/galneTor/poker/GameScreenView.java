/*
 * Runs the in-game table screen. handleTouch feeds touches to the shared static buttons, changes
 * GameState fields such as mode, turnPhase, pressedMask, cutPending and emotionOpen, and sends
 * bets, arrow states and chat through PacketSender. update is polled to enforce the six-second
 * hold and bet timeouts, send the cut or stay choice recorded by a touch, count the shown score
 * and timer up to their targets, and release held arrows. draw renders the same buttons from their
 * pressedFlag and that state. The static buttons must be assigned before handleTouch or draw runs,
 * since they start null or as empty arrays.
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

public class GameScreenView extends ScreenDrawer{
	static TouchButton leftArrow, rightArrow;
	static TouchButton[] bottomButtons = new TouchButton[3], cardButtons = new TouchButton[6], moveButtons =
			new TouchButton[6], slotButtons =
			new TouchButton[4], slotHighlights = new TouchButton[4];
	static boolean[] slotActive = new boolean[4];
	static TouchButton pauseButton = null;
	static TouchButton emotionToggle = null;
	static TouchButton[] emotionButtons = new TouchButton[8];
	static boolean leftHeld = false, rightHeld = false;
	static long startTime = System.currentTimeMillis();
	/**
	 * Captured once when the class initialises, so a later reassignment of PokerGame.tableImages
	 * is not seen here.
	 */
	static TableImages images = PokerGame.tableImages;
	static GameState state = PokerGame.gameState;
	static PacketSender sound = PokerGame.mSound;

	public GameScreenView(Context context) {
		super(context);

		// Starting at the target means the score does not animate up from zero when the screen
		// opens.
		shownScore = GameState.scoreTarget;

	}

	public void tick() {
	}

	long shownScore = 0;
	long scoreTick = System.currentTimeMillis();
	long shownTimer = 0;
	long timerTick = System.currentTimeMillis();
	public int[] firstValues = null;
	public int[] secondValues = null;

	/**
	 * Every path returns false, including the early exit when emotions are switched off.
	 */
	public boolean handleTouch(MotionEvent event) {
		if (!enabled)
			return false;

		leftArrow.handleTouch(event);
		rightArrow.handleTouch(event);
		bottomButtons[0].handleTouch(event);
		bottomButtons[1].handleTouch(event);
		bottomButtons[2].handleTouch(event);

		// Only the first clicked move button among 0 to 3 toggles its card in a single event,
		// because of the break.
		if (CardBagView.slots[GameState.mySeat].cards.size() >= 4) {
			for (int i = 0; i < 4; i++) {
				moveButtons[i].handleTouch(event);
				if (moveButtons[i].isClicked()) {
					CardBagView.toggleCard(i);
					break;
				}
			}
		}


		// Cut and stay only record mode 1 or 2 here; update sends the cards on a later tick, so no
		// packet is sent from the touch thread.
		if (GameState.mode == 0)

			if (GameState.turnPhase == 3 && GameState.holdStartTime != 0)
				if (CardBagView.slots[GameState.mySeat].cards.size() >= 4)
					if (!CardBagView.slots[GameState.mySeat].done)
						if (CardBagView.slots[GameState.mySeat].cards.size() >= 4) {
							moveButtons[4].handleTouch(event);
							moveButtons[5].handleTouch(event);
							if (moveButtons[4].isClicked())
								GameState.mode = 1;
							if (moveButtons[5].isClicked())
								GameState.mode = 2;
						}

		// Arrow state is sent on every click, but the held flag only toggles outside phases 0, 6
		// and 7, and the two flags are kept mutually exclusive.
		if (leftArrow.isClicked()) {
			if (7 == GameState.turnPhase || 6 == GameState.turnPhase)
				;
			else if (GameState.turnPhase != 0) {
				leftHeld = !leftHeld;
				rightHeld = false;
			}
			PacketSender.sendArrowState(false);
		} else if (rightArrow.isClicked()) {

			if (7 == GameState.turnPhase || 6 == GameState.turnPhase)
				;
			else if (GameState.turnPhase != 0) {
				rightHeld = !rightHeld;
				leftHeld = false;
			}
			PacketSender.sendArrowState(true);
		} else if (bottomButtons[0].isClicked()) {
			EventPanel.show(0);
		} else if (bottomButtons[1].isClicked()) {
			EventPanel.show(1);
		} else if (bottomButtons[2].isClicked()) {
			EventPanel.show(2);
		}

		for (int i = 0; i < 4; i++)

		{

			slotButtons[i].handleTouch(event);
			// slotActive gates highlight touches and is cleared by resetMoveFlags.
			if (slotActive[i])
				slotHighlights[i].handleTouch(event);
		}

		// Bet input is ignored entirely while the jackpot effect runs, and so is cut
		// pre-selection.
		if (0 == JackpotEffect.getMode()) {
			boolean[] cardPressed = {false, false, false, false, false, false,};

			// 버튼 press 상태 확인
			if ((GameState.pressedMask & 0x01) > 0) cardPressed[0] = true;
			// Bits 0 to 5 of pressedMask mark which of the six bet buttons are currently enabled.
			if ((GameState.pressedMask & 0x02) > 0) cardPressed[1] = true;
			if ((GameState.pressedMask & 0x04) > 0) cardPressed[2] = true;
			if ((GameState.pressedMask & 0x08) > 0) cardPressed[3] = true;
			if ((GameState.pressedMask & 0x10) > 0) cardPressed[4] = true;
			if ((GameState.pressedMask & 0x20) > 0) cardPressed[5] = true;

			// 자동 배팅: 컷 버튼(0번) 클릭 시 대기 상태로 표시
			if (!GameState.cutPending &&
					GameState.turnPhase == 5 &&
					!CardBagView.slots[GameState.mySeat].done &&
					CardBagView.slots[GameState.mySeat].cards.size() >= 4) {

				cardButtons[0].handleTouch(event);
				if (cardButtons[0].isClicked()) {
					GameState.cutPending = true;
				}
			}

			// 클릭 감지 로직 (마지막으로 눌린 버튼이 선택됨)
			int clickedBet = -1;
			for (int i = 0; i < 6; i++) {
				// Outside phase 4, or while CardBagView.phase is 1, the loop breaks at i = 0. Only
				// enabled buttons receive the touch, and the highest index clicked wins.
				if (GameState.turnPhase == 4 && CardBagView.phase != 1) {
					if (cardPressed[i]) {
						cardButtons[i].handleTouch(event);
						if (cardButtons[i].isClicked()) {
							clickedBet = i;
						}
					}
				} else
					break;
			}

			if (clickedBet >= 0) {

				// The delay is measured from pressStartTime, so it reports how long the player
				// took to bet.
				long delay = System.currentTimeMillis() - GameState.pressStartTime;
				PacketSender.sendBet(clickedBet, delay);
				GameState.pressedMask = 0;
				GameState.pressStartTime = 0;
				GameState.turnPhase = 5;
			}
		}
		emotionToggle.handleTouch(event);

		if (emotionToggle.isClicked()) {
			GameState.emotionOpen = !GameState.emotionOpen;
		}
		if (GameState.emotionOpen) {

			//handle emotion picks
			for (int j = 0; j < emotionButtons.length; j++) {
				emotionButtons[j].handleTouch(event);
				if (emotionButtons[j].isClicked()) {
					if (OptionPopup.emotionState == 1) {
						AppUtils.enqueueToast("감정표현 OFF 상태 입니다");
						// Returning here leaves the menu open and skips sending the emotion.
						return false;
					}

					GameState.emotionIndex = j;
					GameState.emotionOpen = false;
					// The chat text is "@@@emotion_" followed by the index, for example
					// "@@@emotion_3".
					PacketSender.sendChat("@@@" + ("emotion_" +
							GameState.emotionIndex));
					PokerGame.showScore(GameState.mySeat, GameState.emotionIndex);
					break;
				}
			}

		}
		return false;
	}

	public void drawBackdrop(Canvas canvas) {
	}

	public void drawFront(Canvas canvas) {
	}

	public final void update() {

		if (!enabled)
			return;

		// The elapsed check alone would pass when holdStartTime is 0, so the later non-zero check
		// is what stops a send when no hold is running.
		if (GameState.turnSeat == GameState.mySeat)
			if ((System.currentTimeMillis() - GameState.holdStartTime) > 6000L)
				if (GameState.turnPhase == 3 && GameState.holdStartTime != 0) {
					GameState.holdStartTime = 0;
					// After sending, 255 is written to all four selections to mark them empty.
					PacketSender.sendCards(CardBagView.selected);
					CardBagView.selected[0] = 255;
					CardBagView.selected[1] = 255;
					CardBagView.selected[2] = 255;
					CardBagView.selected[3] = 255;
				}

		// When no bet is chosen within 6000 ms of pressStartTime, bet 0 is sent with timedOut set,
		// the bet state is cleared as a manual bet would clear it, and a sound plays.
		if (GameState.turnPhase == 4)
			if ((System.currentTimeMillis() - GameState.pressStartTime) > 6000L &&
					GameState.pressedMask != 0 && GameState.pressStartTime != 0) {
				GameState.timedOut = true;
				PacketSender.sendBet(0, System.currentTimeMillis() - GameState.pressStartTime);

				GameState.pressedMask = 0;
				GameState.pressStartTime = 0;
				GameState.turnPhase = 5;
				appGame.playSound("g_timeover");
			}

		// 표시 점수를 목표값까지 자릿수 단위로 올림
		if (shownScore < GameState.scoreTarget)
			if ((System.currentTimeMillis() - scoreTick) > 20) {

				scoreTick = System.currentTimeMillis();
				long amount = 1;
				long gap = 1;
				// Each tick adds 1 plus every power of ten from 10 to 10^10 that still fits below
				// the target. From 0 toward 1234 the steps are 1111, 1222, 1233, then 1234.
				for (int i = 0; i < 10; i++) {
					amount *= 10;
					if ((shownScore + amount) < GameState.scoreTarget)
						gap += amount;

				}
				// The gap can pass the target; from 0 toward 101, 1 + 10 + 100 gives 111, which
				// the clamp below cuts back to 101.
				shownScore += gap;

			}
		Vector<RoomState> seats = LobbyView.seats;
		for (int i = 0; i < seats.size(); i++) {
			// This local shadows the static state field. Outside phase 6, every seat's stamp is
			// pinned to its startTime.
			RoomState state = seats.elementAt(i);
			if (GameState.turnPhase != 6)
				state.stamp = state.startTime;
		}
		if (shownScore > GameState.scoreTarget)
			shownScore = GameState.scoreTarget;

		if (shownTimer < GameState.timerTarget)
			if ((System.currentTimeMillis() - timerTick) > 20) {

				timerTick = System.currentTimeMillis();
				long amount = 1;
				long gap = 1;
				// Same power-of-ten stepping as the score, applied to the shown timer.
				for (int i = 0; i < 10; i++) {
					amount *= 10;
					if ((shownTimer + amount) < GameState.timerTarget)
						gap += amount;

				}
				shownTimer += gap;

			}
		if (shownTimer > GameState.timerTarget)
			shownTimer = GameState.timerTarget;
		// Three seconds after shakeStartTime in phase 7, any held arrow is released and the
		// release is sent.
		if (7 == GameState.turnPhase)
			if ((System.currentTimeMillis() - GameState.shakeStartTime) > 3000) {
				if (leftHeld) {
					leftHeld = false;
					PacketSender.sendArrowState(false);
				}
				if (rightHeld) {
					rightHeld = false;
					PacketSender.sendArrowState(true);
				}
			}

		// A cut chosen early in phase 5 turns into a zero bet once bit 0 of pressedMask is set.
		if (GameState.cutPending && (GameState.pressedMask & 1) > 0) {

			GameState.cutPending = false;

			PacketSender.sendBet(0, System.currentTimeMillis() - GameState.pressStartTime);
			GameState.pressedMask = 0;
			GameState.pressStartTime = 0;
			GameState.turnPhase = 5;

		}

		if (GameState.turnSeat == GameState.mySeat && GameState.turnPhase == 3 && GameState.holdStartTime != 0)
			if (CardBagView.slots[GameState.mySeat].cards.size() >= 4) {
				// 1) Cut: 아직 보내지 않았을 때만
				if (GameState.mode == 1) {
					// Cut sends the current selection before clearing it.
					GameState.mode = 3; // 보낸 뒤 대기 모드(버튼 숨김)
					GameState.holdStartTime = 0;
					PacketSender.sendCards(CardBagView.selected);
					CardBagView.selected[0] = 255;
					CardBagView.selected[1] = 255;
					CardBagView.selected[2] = 255;
					CardBagView.selected[3] = 255;
				}
				if (GameState.mode == 2) {
					GameState.mode = 3; // 보낸 뒤 대기 모드(버튼 숨김)
					GameState.holdStartTime = 0;
					// Stay clears the selection first, so the packet carries 255 in all four
					// places.
					CardBagView.selected[0] = 255;
					CardBagView.selected[1] = 255;
					CardBagView.selected[2] = 255;
					CardBagView.selected[3] = 255;
					PacketSender.sendCards(CardBagView.selected);
				}

			}
	}

	static public void resetMoveFlags() {
		for (int i = 0; i < 4; i++)
			slotActive[i] = false;
	}


	/**
	 * Button bitmaps are indexed by state: 0 idle, 1 enabled, 2 being pressed.
	 */
	public void draw(Canvas canvas) {


		drawBitmapScaled(canvas, images.exitButtons[leftHeld ? 1 : 0], leftArrow.left,leftArrow.top);
		drawBitmapScaled(canvas, images.leaveButtons[rightHeld ? 1 : 0], rightArrow.left,rightArrow.top);
		drawBitmapScaled(canvas, images.winImages[bottomButtons[0].pressedFlag], bottomButtons[0].left,bottomButtons[0].top);
		drawTextRightStyled(canvas, (GameState3.firstLabel + "판"), bottomButtons[0].left + 116, bottomButtons[0].top + 11, 20.0f, 0xFFFFCC00, true);
		drawBitmapScaled(canvas, images.dailyImages[bottomButtons[1].pressedFlag], bottomButtons[1].left,bottomButtons[1].top);
		drawTextRightStyled(canvas, GameState3.secondLabel + "P", bottomButtons[1].left + 110, bottomButtons[1].top + 11, 20.0f, 0xFFFFCC00, true);
		drawBitmapScaled(canvas, images.roomImages[bottomButtons[2].pressedFlag], bottomButtons[2].left,bottomButtons[2].top);
		drawTextRightStyled(canvas, GameState3.thirdLabel + "판", bottomButtons[2].left + 111, bottomButtons[2].top + 11, 20.0f, 0xFFFFCC00, true);
		boolean[] cardPressed = {false, false, false, false, false, false,};
		if ((GameState.pressedMask & 0x01) > 0) cardPressed[0] = true;
		if ((GameState.pressedMask & 0x02) > 0) cardPressed[1] = true;
		if ((GameState.pressedMask & 0x04) > 0) cardPressed[2] = true;
		if ((GameState.pressedMask & 0x08) > 0) cardPressed[3] = true;
		if ((GameState.pressedMask & 0x10) > 0) cardPressed[4] = true;
		if ((GameState.pressedMask & 0x20) > 0) cardPressed[5] = true;
		// 자동배팅(컷 눌림) - 컷 버튼(0번) 강제 Pressed
		if (!GameState.cutPending &&
				GameState.turnPhase == 5 &&
				!CardBagView.slots[GameState.mySeat].done &&
				CardBagView.slots[GameState.mySeat].cards.size() >= 4) {
			cardPressed[0] = true;
		}
		for (int i = 0; i < 6; i++) {

				// 버튼 1과 3은 같은 자리에 그려지므로 하나만 표시
				if ((GameState.pressedMask & 0x08) > 0)
					{
					if(i == 1)
						continue;
					}else
					{
					if(i == 3)
						continue;
					}
			int mode = cardPressed[i] ? 1 : 0;
			if (cardButtons[i].pressedFlag == 1) {
				mode = 2;
			}
			// During the jackpot effect every bet button is drawn idle.
			if (0 != JackpotEffect.getMode()) {
				mode = 0;
			}
			drawBitmapScaled(canvas, images.batButtons[i][mode], cardButtons[i].left,cardButtons[i].top);
		}

		// The same conditions as the cut and stay handling in handleTouch, so these buttons are
		// only drawn while they can be pressed.
		if (0 == GameState.mode)
			if (GameState.turnPhase == 3 && GameState.holdStartTime != 0)
				if (!CardBagView.slots[GameState.mySeat].done)
					if (CardBagView.slots[GameState.mySeat].cards.size() >= 4) {
						drawBitmapScaled(canvas, images.cutButtons[moveButtons[4].pressedFlag], moveButtons[4].left,moveButtons[4].top);
						drawBitmapScaled(canvas, images.stayButtons[moveButtons[5].pressedFlag], moveButtons[5].left,moveButtons[5].top);
					}
	}

	public static void drawNumber(Canvas canvas, long value, int x) {
		int y = 264;
		// The "#,####" pattern groups four digits, so 12345678 becomes "1234,5678". Digits and
		// commas are the only characters mapped to images.
		String number = new DecimalFormat("#,####").format(value);
		int commaCount = number.replaceAll("[^,]", "").length();
		// The width is centred as 28 per digit plus 31 per comma. For 12345678 that is (8 * 28 +
		// 31) / 2 = 127 left of the base image's centre.
		int offset_x = ((images.resultBase.getWidth() / 2) - ((String.valueOf(value).length() * 28) + (commaCount * 31)) / 2);
		for (int i = 0, counter = number.length(); i < counter; i++) {
			String one = number.substring(i, i + 1);
			int num;
			if (one.equals(",")) {
				// 쉼표 이미지는 10번 이후에 있음
				offset_x += 3;
				// Commas count down from the last index, so with two commas the first uses image
				// 11 and the second image 10.
				num = (10 + (--commaCount));
			} else
				num = Integer.parseInt(one);
			drawBitmapScaled(canvas, GameImages.jackpotDigits[num], x + offset_x, y);
			offset_x += 28;
		}
	}

	public static void drawTimerBar(Canvas canvas, int x) {
		drawBitmapScaled(canvas, images.backgrounds[4], x, 3);
		drawBitmapScaled(canvas, images.gaugeImages[0], x, 44);
		// The gauge fills 346 pixels at 100 percent; 50 percent gives 173.
		int width = (int) ((GameState.gaugePercent * 346f) / 100f);
		drawBitmapRegionAlt(canvas, images.gaugeImages[1], x, 52, width, 5);
	}


	public static void drawEmotionToggle(Canvas canvas) {
		drawBitmapScaled(canvas, images.emotionImages[GameState.emotionOpen ? 0 : 1], emotionToggle.left,emotionToggle.top);
	}
	
	
	public static void drawEmotionMenu(Canvas canvas) {
	
		if(GameState.emotionOpen) {
			// The initial coordinates are always overwritten. pendingCode 1 puts the menu at (0,
			// 447), 2 at (1002, 447), and anything else at (423, 57).
			int x = 423, y = 447;
			
			if(appGame.pendingCode == 1)
			{
				x = 0;
				y = 447;
			}else if( appGame.pendingCode == 2)
			{
				x = 1002;
				y= 447;
			}else
			{
				x = 423;
				y= 57;
			}
			drawBitmapScaled(canvas, images.emotion3Image, x,y);
			for (int i = 0; i < 8; i++) {
				// Only the item being pressed is drawn over the menu background.
				if (emotionButtons[i].pressedFlag == 1)
					drawBitmapScaled(canvas, images.emotion3Images[i], emotionButtons[i].left,emotionButtons[i].top);
			}
		}
	}
	/**
	 * Order matters because the first label contained in the title wins, except that "패턴 골프" is
	 * checked before all others. "투베이스" contains "베이스", so it must stay ahead of it.
	 */
	String[] modeLabels = new String[]{"투베이스","베이스","메이드","서드","세컨드","골프","패턴 골프"};

	/**
	 * Returns -1 when the title contains none of the labels.
	 */
	public final int findLevelIndex() {
		if (GameState.userTitle.contains(modeLabels[6])) {
			return 6;
		}
		for (int i = 0; i < modeLabels.length; i++) {
			if (GameState.userTitle.contains(modeLabels[i])) {
				return i;
			}
		}
		return -1; // 찾을 수 없음
	}
}
