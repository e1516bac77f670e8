/*
 * Draws the in-game poker table screen and turns touches and elapsed time into game moves.
 * initButtons must run before drawing or touch handling, because it creates every button and sets
 * enabled. drawMain paints the base layer and drawOverlay paints timers, card choices and results
 * on top of it. update runs timeouts and counters, and onTouch handles input. All of them read and
 * write the shared GameState4 in state and the piles in PokerTable, and take seat data from
 * LobbyView.seats. A choice made by touch, by timeout or by autoPick ends the same way: a request
 * is sent, the timer or mask is cleared, and state.stage moves from 2 to 3, from 3 to 5 or from 4
 * to 5.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

/**
 * 게임중 화면 그리기 및 화면입력처리(카드선택, 사운드 토글, 탭 버튼 등)
 */
public final class GameBoardView extends ScreenDrawer {

	/**
	 * Indexed by selectionMask bit, not by screen order: initButtons places indices 0, 4, 3 on the
	 * left and 2, 5, 1 on the right.
	 */
	static TouchButton[] handButtons = new TouchButton[6];
	/**
	 * Hit areas, and drawing positions, for the four cards offered in stage 2.
	 */
	static TouchButton[] slotButtons = new TouchButton[4];
	/**
	 * Hit areas for the three cards offered in stage 3; they overlap the slot area.
	 */
	static TouchButton[] pickButtons = new TouchButton[3];
	/**
	 * Index k sits on the avatar of screen position k + 1 as laid out by drawSeats.
	 */
	static TouchButton[] sideButtons = new TouchButton[4];
	static TouchButton soundToggle, musicToggle;
	/**
	 * Index k lies beside screen position k + 1, and drawSeats draws the out mark there.
	 */
	static TouchButton[] hintButtons = new TouchButton[4];
	/**
	 * While hintActive[k] is set, hintButtons[k] takes touches and shows the out mark.
	 */
	static boolean[] hintActive = new boolean[4];
	static TouchButton[] tabButtons = new TouchButton[3];
	/**
	 * onTouch clears the other flag whenever it flips one, so it leaves at most one of them set.
	 * drawSeats shows the mute icon while either is on.
	 */
	static boolean soundOn = false;
	static boolean musicOn = false;
	/**
	 * Read once when the class loads, so PokerGame3 must have these ready before this class is
	 * first used.
	 */
	static PokerResources imgs = PokerGame3.res;
	static GameState4 state = PokerGame3.gameState;
	static GameRequests audio = PokerGame3.manager;

	/**
	 * Clearing the flags hides every out mark and stops every hint button from taking touches.
	 */
	public static void resetHints() {
		for (int i = 0; i < 4; i++)
			hintActive[i] = false;
	}

	public GameBoardView(Context g) {
		super(g);
		// The shown score starts equal to its target, so no count-up plays when the view is
		// created; cur_bonus still starts at 0.
		cur_score = state.scoreTarget;
	}

	/**
	 * drawMain, drawOverlay and onTouch dereference these buttons without null checks, so this
	 * must run first; it also enables the view.
	 */
	public final void initButtons() {
		enabled = true;
		soundToggle = new TouchButton(1217, 1, 86, 82, true);
		// Sits directly left of soundToggle: 1217 - 87 = 1130, and with width 87 it ends at 1217.
		musicToggle = new TouchButton(1217 - 87, 1, 87, 82, true);
		tabButtons[0] = new TouchButton(3, 3, 140, 54, true);
		tabButtons[1] = new TouchButton(146, 3, 134, 54, true);
		tabButtons[2] = new TouchButton(282, 3, 137, 54, true);
		slotButtons[0] = new TouchButton(384 - 1, 237, 124, 174, false);
		slotButtons[1] = new TouchButton(514 - 1, 237, 124, 174, false);
		slotButtons[2] = new TouchButton(644 - 1, 237, 124, 174, false);
		slotButtons[3] = new TouchButton(773, 237, 124, 174, false);
		pickButtons[0] = new TouchButton(444 - 1, 237, 124, 174, false);
		pickButtons[1] = new TouchButton(573, 237, 124, 174, false);
		pickButtons[2] = new TouchButton(713, 237, 124, 174, false);
		// Assignment order differs from index order; see the note on handButtons.
		handButtons[0] = new TouchButton(3 + 1, 481, 140, 180, false);
		handButtons[4] = new TouchButton(141 + 1, 481, 140, 180, false);
		handButtons[3] = new TouchButton(278 + 1, 481, 140, 180, false);
		handButtons[2] = new TouchButton(859 + 1, 481, 140, 180, false);
		handButtons[5] = new TouchButton(997 + 1, 481, 140, 180, false);
		handButtons[1] = new TouchButton(1135 + 1, 481, 140, 180, false);
		sideButtons[0] = new TouchButton(25, 302, 99, 106, false);
		sideButtons[1] = new TouchButton(25, 93, 99, 106, false);
		sideButtons[2] = new TouchButton(1156, 93, 99, 106, false);
		sideButtons[3] = new TouchButton(1156, 302, 99, 106, false);
		hintButtons[0] = new TouchButton(2 + 0, 430, 117, 39, false);
		hintButtons[1] = new TouchButton(2 + 0, 221, 117, 39, false);
		hintButtons[2] = new TouchButton(1161, 221, 117, 39, false);
		hintButtons[3] = new TouchButton(1161, 430, 117, 39, false);
	}

	/**
	 * Any exception ends the frame early and is reported only as a toast in debug mode.
	 */
	public final void drawMain(Canvas g) {
		if (enabled == false)
			return;
		try {
			// 배경 그리기
			drawBitmapScaled(g, imgs.mainBackgrounds[0], 0, 0);
			// 전체판돈 표시
			drawTextRightAligned(g,	AppUtils.formatWithSuffix(state.potAmount, "방"), 188, 16, 28, 0xFF0089FF, false);
			drawBitmapScaled(g, imgs.soundToggleImages[soundOn ? 1 : 0],soundToggle.left, soundToggle.top);
			drawBitmapScaled(g,	imgs.musicToggleImages[musicOn ? 1 : 0],musicToggle.left, musicToggle.top);
			// 탭 그려주기
			drawBitmapScaled(g,	imgs.winImages[tabButtons[0].pressedFlag],tabButtons[0].left, tabButtons[0].top);
			drawTextRight(g, GameState3.firstLabel + "판", tabButtons[0].left + 116,tabButtons[0].top + 11, 20, 0xFFFFCC00);
			drawBitmapScaled(g,	imgs.dailyImages[tabButtons[1].pressedFlag],tabButtons[1].left, tabButtons[1].top);
			drawTextRight(g, GameState3.secondLabel + "P", tabButtons[1].left + 110,tabButtons[1].top + 11, 20, 0xFFFFCC00);
			drawBitmapScaled(g,	imgs.roomImages[tabButtons[2].pressedFlag],tabButtons[2].left, tabButtons[2].top);
			drawTextRight(g, GameState3.thirdLabel + "판", tabButtons[2].left + 111,tabButtons[2].top + 11, 20, 0xFFFFCC00);
			// 손에서 버튼 가능상태 변수화,하단버튼
			boolean[] flag2 = { false, false, false, false, false, false };
			// Bit j of selectionMask enables hand button j; for example, mask 0x0005 lights
			// buttons 0 and 2.
			if ((state.selectionMask & 0x0001) > 0)
				flag2[0] = true;
			if ((state.selectionMask & 0x0002) > 0)
				flag2[1] = true;
			if ((state.selectionMask & 0x0004) > 0)
				flag2[2] = true;
			if ((state.selectionMask & 0x0008) > 0)
				flag2[3] = true;
			if ((state.selectionMask & 0x0010) > 0)
				flag2[4] = true;
			if ((state.selectionMask & 0x0020) > 0)
				flag2[5] = true;
			// 하단 완성손 자동 종료
			if (state.autoPick == false && state.stage == 5) {
				// Lights button 0 under the same condition that lets onTouch arm autoPick: stage
				// 5, not yet armed, and an unfinished own pile holding at least four hand cards.
				if (PokerTable.piles[state.mySeat].finished == false) {
					if (PokerTable.piles[state.mySeat].handCards.size() >= 4) {
						flag2[0] = true;
					}
				}
			}
			// 이미지 그려주기, 마우스 갖다대면 하이라이트
			int flag;
			// Image index 0 is idle, 1 is enabled and 2 is pressed. Pressed overrides enabled, and
			// an active JackpotEffect forces 0.
			for (int j = 0; j < 6; j++) {
				flag = 0;
				if (flag2[j] == true)
					flag = 1;
				if (handButtons[j].pressedFlag == 1)
					flag = 2;// 손에 오버체킹
				if (JackpotEffect.getMode() != 0)
					flag = 0;// 대박일때는보여주지 않게
				drawBitmapScaled(g, imgs.handButtonImages[j][flag],handButtons[j].left, handButtons[j].top);
			}
			// 좌석 그리기
			drawSeats(g);
			// 잭팟 금액표시
			drawTextRightAligned(g,	AppUtils.formatKoreanNumber(cur_score), 1161,
					15, 26, 0xFFFFFF00, true);// 상단금액
			// These two are drawn straight from state, while the top value uses the counted-up
			// cur_score.
			drawTextRightAligned(g,	AppUtils.formatKoreanNumber(state.bonusTarget), 777,353 + 0, 28, 0xFFFFCC00, true);
			drawTextRightAligned(g,	AppUtils.formatKoreanNumber(state.jackpotTotal), 777, 389 + 0, 28, 0xFFCECECE, true);
			// 이름 그리기
			drawNames(g);
		} catch (Exception ex) {
			if (appGame.debugMode)
				AppUtils.enqueueToast("hogInterface::Render");
		}
	}

	/**
	 * Drawn after drawMain. The outer try keeps a failure from ending anything but this layer.
	 */
	protected final void drawOverlay(Canvas g) {
		if (enabled == false)
			return;
		int i;
		try {
			if (JackpotEffect.getMode() == 0) {
				// The stage 2 and 3 turn bar always uses slot 0; the bonus bar uses the active
				// seat's drawSlot.
				int[] tox = { 531 + 1, 141 + 1, 141 + 1, 857 + 1, 857 + 1 };
				int[] toy = { 629 + 1, 414 + 1, 205 + 1, 205 + 1, 414 + 1 };
				long gaptime, psize;
				if ((state.stage == 3 || state.stage == 2)
						&& state.turnStartMillis != 0) {
					gaptime = System.currentTimeMillis() - state.turnStartMillis;// 6초딜레이
					if (gaptime > 1000) {
						// The bar shrinks linearly from 290 px to nothing over 6000 ms, the same
						// limit used by update, and appears only after the first second. At 3000
						// ms it is 290 - 3000*290/6000 = 145 px wide.
						psize = 290 - ((gaptime * 290) / 6000);
						drawBitmapScaled(g, imgs.timerImages[1], tox[0], toy[0]);// 6초
						drawBitmapRegion(g, imgs.timerImages[0], tox[0], toy[0],(int) psize, 14);
					}
				}
				if ((state.stage == 4 || state.stage == 5)
						&& state.bonusStartMillis != 0) {
					gaptime = System.currentTimeMillis() - state.bonusStartMillis;// 6초딜레이
					if (gaptime > 1000) {
						psize = 290 - ((gaptime * 290) / 6000);
						// The bonus bar is drawn at the slot of the seat in state.activeSeat.
						i = PokerTable.piles[state.activeSeat].drawSlot;//activeSeat은 활동중인 seat
						drawBitmapScaled(g, imgs.timerImages[1], tox[i], toy[i]);
						drawBitmapRegion(g, imgs.timerImages[0], tox[i], toy[i], (int) psize, 14);
					}
				}
			}
			// 대기 표시
			if (state.stage != 6) {
				Vector<RoomState> ships = LobbyView.seats;// 기존 좌석 정보를
															// 불러옴
				int[] tox = { 532, 209, 209, 897, 897 };
				int[] toy = { 584, 391, 183, 183, 391 };
				// Shows a waiting badge for each seat whose startTime is not positive and whose
				// pile has a slotIndex other than -1; no badges are drawn in stage 6.
				for (int j = 0; j < ships.size(); j++) {
					RoomState w = ships.elementAt(j);
					if (w.startTime > 0)
						continue;
					if (PokerTable.piles[w.kind].slotIndex == -1)
							continue;
					i = PokerTable.piles[w.kind].drawSlot;
					drawBitmapRotatedAlpha(g, imgs.waitBadge, tox[i], toy[i], 0,200);
				}
			}

			// 드랍 표시
			try {
				// Has its own try, so a failure here still lets the pick hint and result draw.
				// Card i is drawn on slotButtons[i], the same index onTouch passes to playSlot.
				if (state.stage == 2&& PokerTable.piles[state.mySeat].handCards.size() == 4) {

					drawBitmapScaled(g, imgs.roundMarkers[0], 362, 150);
					CardRow2 drops = PokerTable.piles[state.mySeat];
					for (i = 0; i < drops.handCards.size(); i++) {
						CardSprite2 card = drops.handCards.elementAt(i);
						drawBitmapPulsed(g, imgs.cardFaces[card.cardId],
								slotButtons[i].left, slotButtons[i].top, 1.0f);
					}

				}
			} catch (Exception ex) {
				if (appGame.debugMode)
					AppUtils.enqueueToast("DrawDropCardd"+ PokerTable.piles[state.mySeat].handCards.size());
			}
			drawPickHint(g);
			// 결과텍스트
			if (state.showingResult && state.resultType == 0) {
				// The result panel appears only for resultType 0, with the score's right edge at x
				// 750.
				drawBitmapAlpha(g, imgs.resultImage, 459, 77, 100);
				drawTextCentered(g, state.resultText, 640, 207, 30, 0xFFBBD6EF,
						true);
				drawScore(g, state.resultScore, 750);
			}
		} catch (Exception ex) {
			if (appGame.debugMode)
				AppUtils.enqueueToast("hogInterface::RenderEnd");
		}
	}

	/**
	 * Maps server seats 0 to 4 onto screen positions, with the player's own seat always at
	 * position 0. Each seat is drawn either as a filled seat or as an empty-seat image.
	 */
	private static void drawSeats(Canvas g) {
		// 좌석그려주는 곳자리 빈공간
		Vector<RoomState> ships = LobbyView.seats;// 기존 좌석 정보를
															// 불러옴
		if (ships == null)
			return;
		// Despite its name, blanks[kind] becomes true when that server seat is occupied.
		boolean[] blanks = { false, false, false, false, false };// 빈좌석 체크변수
		for (int i = 0; i < ships.size(); i++) {
			blanks[LobbyView.seats.elementAt(i).kind] = true;// 선석이 채워진
																// 변수
		}
		int[] to_seatx = { 430, 10, 10, 850, 850 };// 자리의 왼쪽자리 위치
		int[] to_seaty = { 470, 279, 70, 70, 279 };
		int[] to_facex = { 445, 25, 25, 1156, 1156 };// 이미지 위치
		int[] to_facey = { 493, 302, 93, 93, 302 };
		int[] to_namex = { 445, 25, 25, 1256, 1256 };// 이름 위치
		int[] to_namey = { 607, 416, 207, 207, 416 };
		int[] to_scorex = { 831, 25, 25, 1256, 1256 };// 현금금액 위치
		int[] to_scorey = { 681, 435, 226, 226, 435 };
		int[] to_blankx = { to_seatx[0], 193, 193, 873, 873 };// 빈좌석위치
		int[] to_blanky = { to_seaty[0], 344, 135, 135, 344 };
		// The timer and highlight spots sit 40 px left of and 70 px below each avatar.
		int[] to_timex = { to_facex[0]- 40 + 0, to_facex[1] - 40 + 0,to_facex[2] - 40 + 0, to_facex[3] - 40 + 0,to_facex[4] - 40 + 0 };
		int[] to_timey = { to_facey[0] + 70 + 0, to_facey[1] + 70 + 0,to_facey[2] + 70 + 0, to_facey[3] + 70 + 0,to_facey[4] + 70 + 0 };
		int[] to_signalx = { 14, 28, 28, 921, 921 };
		int[] to_signaly = { 17, 241, 52, 52, 241 };
		// progress is the screen position for the next seat after ours, wrapping in 1..4. With
		// mySeat 2 it starts at 3, so seats 0, 1, 2, 3, 4 land on screen positions 3, 4, 0, 1, 2.
		// With mySeat 0 it starts at 1, so the positions are 0 to 4 in order.
		int progress = 5 - state.mySeat;// mySeat은 자신의 좌석번호입니다.
		if (progress > 4)
			progress = 1;
		RoomState w = null;
		for (int s = 0; s < 5; s++) {
			int i = s;
			// 서버 좌석번호=>클라이언트 좌석번호 정렬
			if (s == state.mySeat) {
				i = 0;
				progress = 0;
			} else {
				i = progress;
			}
			// Empty seats still advance progress, so occupied seats keep fixed screen positions.
			if (blanks[s] == false) {
				progress++;// 빈좌석 표시 종료 로직
				if (progress > 4)
					progress = 1;
				// 빈좌석 표시
				drawBitmapScaled(g, imgs.emptySeatImage,
						to_blankx[i], to_blanky[i]);
				continue;
			}
			// 유저가 존재하는 시트 찾기
			for (int j = 0; j < ships.size(); j++) {
				// blanks[s] is true, so some entry has kind s and the loop stops on it. A kind
				// below 0 or above 5 met on the way exits the game.
				w = ships.elementAt(j);
				if (w.kind < 0)
					appGame.exitGame();
				if (w.kind > 5)
					appGame.exitGame();
				if (w.kind == s)
					break;
			}
			drawBitmapPulsed(g, imgs.seatFrame, to_seatx[i], to_seaty[i], 1f);// 좌석판
			drawBitmapPulsed(g, GameImages.getAvatar(w.level, w.rank),to_facex[i], to_facey[i], 0.5f);// 아바타
			if (i == 0) {
				int signal = appGame.getAntennaValue();
				drawBitmapScaled(g, imgs.signalIcons[signal], to_signalx[i],to_signaly[i]);
			}// 와파세기
			String name = w.title;
			// Negative coin values are clamped to 0 before formatting.
			if (w.stamp < 0)
				w.stamp = 0;// 런타임에러 방지
			// Alignment depends on side: position 0 uses styled and right-aligned text, positions
			// 1 and 2 on the left are left-aligned, and positions 3 and 4 on the right are
			// right-aligned.
			switch (i) {
			case 0:
				drawStyledText(g, name, to_namex[i], to_namey[i], 17,0xFF0089FF, true);
				drawTextRightAligned(g, AppUtils.formatCoinCount(w.stamp),to_scorex[i], to_scorey[i], 24, 0xFFFFFFFF, true);
				break;
			case 1:
			case 2:
				drawText(g, name, to_namex[i], to_namey[i], 16, 0xFF0089FF);
				drawStyledText(g, AppUtils.formatCoin(w.stamp), to_scorex[i],to_scorey[i], 24, 0xFFFFFFFF, true);
				break;
			case 3:
			case 4:
				drawTextRight(g, name, to_namex[i], to_namey[i], 16, 0xFF0089FF);
				drawTextRightAligned(g, AppUtils.formatCoin(w.stamp),to_scorex[i], to_scorey[i], 24, 0xFFFFFFFF, true);
				break;
			}
			// 음소거 표시
			if(i == 0 && (soundOn || musicOn))
			{
				// Shown on the player's own seat while either toggle is on.
				drawBitmapScaled(g, imgs.muteIcon,435,600);
			}
			int bit_leader = state.activeSeat;
			if (state.stage != 6)
			{
				// Outside stage 6, marks the seat named by state.highlightSeat.
				if(state.highlightSeat == w.kind)
					drawBitmapScaled(g, imgs.highlightIcon,to_timex[i],to_timey[i]);
			}
			// Other players only: screen position i uses hint slot i - 1.
			if (GameState3.hintMode == 0 && i != 0) {
				if (hintActive[i - 1] == true) {
					drawBitmapScaled(g, GameImages.outMark, hintButtons[i - 1].left, hintButtons[i - 1].top);
				}		
			}
			// Moves on to the next screen position, wrapping from 4 back to 1.
			progress++;// 변환
			if (progress > 4)
				progress = 1;
		}
		drawTextRightAligned(g,	AppUtils.formatCoinCount(state.playerCoinsLeft), 1255, 681,	24, 0xFFFFFFFF, true);
		drawTextRightAligned(g,	AppUtils.formatCoinCount(state.playerCoinsRight), 408, 681,	24, 0xFFFFFF00, true);
	}

	/**
	 * Places ribbons and speech labels by each pile's drawSlot, not by the mapping drawSeats
	 * computes.
	 */
	private static void drawNames(Canvas g) {
		Vector<RoomState> ships = LobbyView.seats;
		int[] hto_c = { 600, 461, 461, 738, 738 };// 줄위치왼쪽기준
		int[] hto_cy = { 397, 272, 61, 61, 272 };
		String name;
		int[] hto_naviesx = { 678, 298, 298, 1001, 1001 };// 줄전용이름표
		int[] hto_naviesy = { 584, 394, 185, 185, 394 };// 줄전용이름표
		for (int i = 0; i < ships.size(); i++) {
			RoomState w = ships.elementAt(i);
			int n = w.score;
			int j = PokerTable.piles[w.kind].drawSlot;
			// 리본 그리기
			if (n > 0 && n <= 6) {
				// Only scores 1 to 6 get a ribbon, taken from pileCountImages[n - 1]. The dealer
				// seat uses variant 0 at alpha 255, and other seats use variant 1 at alpha 150.
				int bit_leader = GameState4.dealerSeat;
				int fi = 0;
				if (bit_leader == w.kind)
				{
					bit_leader = 0;
					fi = 255;
				} else {
					bit_leader = 1;
					fi = 150;
				}
				drawBitmapAlpha(g, imgs.pileCountImages[n - 1][bit_leader],hto_c[j], hto_cy[j], fi);
			}
			// The player's own seat shows state.statusText, and other seats show their note; an
			// empty string draws nothing.
			if (w.kind == state.mySeat) {
				if (state.statusText.length() > 0) {
					name = state.statusText;
					// Four trailing spaces pad the measured width. The background is stretched by
					// px/100 and shifted left by px/2 to centre it; for example, px 240 gives
					// scale 2.4 and a left edge at x - 120.
					float px = measureTextWidth(name + "    ", 18);
					drawBitmapScaledXY(g, imgs.nameBackground, hto_naviesx[j]
							- (px / 2), hto_naviesy[j] - 28.800001f, px / 100, 1);
					drawTextCentered(g, name, hto_naviesx[j], hto_naviesy[j] - 9, 18, 0xFFFFFF00,true);
				}
			} else {
				if (w.note.length() > 0) {
					name = w.note;
					float px = measureTextWidth(name + "    ", 18);
					drawBitmapScaledXY(g, imgs.nameBackground, hto_naviesx[j]
							- (px / 2), hto_naviesy[j] - 28.800001f, px / 100, 1);
					drawTextCentered(g, name, hto_naviesx[j], hto_naviesy[j] - 9, 18, 0xFFFFFF00,true);
				}
			}
		}
	}

	private static void drawPickHint(Canvas g) {
		if (state.stage != 3)
			return;// 카드뽑기상태가 아닐때 카드힌트 끄기 처리
		// Needs at least three cards, and the loop bound stops at three even when more are held.
		if (PokerTable.piles[state.mySeat].handCards.size() < 3)
			return;
		drawBitmapScaled(g, imgs.roundMarkers[1], 362, 150);
		CardRow2 drops = PokerTable.piles[state.mySeat];

		for (int i = 0; i < drops.handCards.size() && i < pickButtons.length; i++) {
			CardSprite2 card = drops.handCards.elementAt(i);
			drawBitmapPulsed(g, imgs.cardFaces[card.cardId], pickButtons[i].left, pickButtons[i].top, 1.0f);
		}

	}

	/**
	 * Draws score as digit bitmaps from right to left, starting at x, with 28 px per glyph.
	 */
	private static void drawScore(Canvas ga, long score, int x) {
		String just = String.valueOf(score);
		int xx = x;
		int itp = 0;
		boolean checker = true;
		int safe_notp = 12;
		int n = 0;
		// More than 12 digits are divided by 10^7 with itp 2, and 9 to 12 digits are divided by
		// 1000 with itp 1. Shorter values are drawn unscaled with itp 0.
		if (just.length() > safe_notp) {
			score /= 10000000L;
			checker = false;
			itp = 2;
			just = "" + score;
		} else if (just.length() > (safe_notp - 4)) {
			score /= 1000L;
			checker = false;
			itp = 1;
			just = "" + score;
		}
		Bitmap cur;
		int cur_pos;
		for (int i = just.length() - 1; i >= 0; i--) {
			cur_pos = Integer.parseInt(just.substring(i, i + 1));
			if (cur_pos < 0 || cur_pos >= 10)
				break;
			// On a scaled value, the first pass draws unit glyph jackpotDigits[itp + 9] with an
			// extra 5 px step, and every later pass draws digits.
			if (checker != true && itp > 0) {
				// 단위 표시
				drawBitmapScaled(ga, GameImages.jackpotDigits[itp + 9], xx, 270);
				checker = true;
				xx -= 5;
			} else {
				cur = GameImages.jackpotDigits[cur_pos];
				drawBitmapScaled(ga, cur, xx, 270);
				n++;
			}
			// After every four digits, except at the leftmost one, a group glyph jackpotDigits[itp
			// + 10] goes in its own 28 px cell and itp moves to the next unit. For 12345: 5, 4, 3,
			// 2 land at 750, 722, 694, 666, the glyph at 638 and 1 at 610.
			if (n % 4 == 0 && n != 0 && i != 0) {
				xx -= 28;
				drawBitmapScaled(ga,
						GameImages.jackpotDigits[itp + 10], xx, 270);
				itp++;
			}
			xx -= 28;
		}
	}

	/**
	 * Stage 2 choice: restarts the turn timer for stage 3 and sends the card id before removing
	 * the card, because the id is read from the card at index i.
	 */
	private static void playSlot(int i) {
		state.turnStartMillis = System.currentTimeMillis();
		state.stage = 3;
		GameRequests.sendBytePacket(PokerTable.piles[state.mySeat].handCards
				.elementAt(i).cardId);
		PokerTable.piles[state.mySeat].removeHandAt(i);
		appGame.playSound("g_turn");
	}

	/**
	 * Stage 3 choice: clearing turnStartMillis stops both the timer bar and the stage 3 timeout.
	 */
	private static void discardSlot(int i) {
		state.turnStartMillis = 0;
		state.stage = 5;// 카드석기완료
		
		// The card is kept before removal, so it can be re-added by id after index i is removed.
		CardSprite2 card = PokerTable.piles[state.mySeat].handCards.elementAt(i);
		GameRequests.sendCardSelect(card.cardId);
		PokerTable.piles[state.mySeat].removeHandAt(i);
		PokerTable.piles[state.mySeat].addHandCard(card.cardId);
		appGame.playSound("g_turn");
		// The finish request goes out after the selection request.
		GameRequests.sendFinish();
	}

	/**
	 * Per-frame logic: timeouts that pick a default choice, the count-up of the shown counters,
	 * the seat coin refresh, the stage 7 toggle reset and the autoPick send.
	 */
	public final void update() {
		if (enabled == false)
			return;

		if (state.stage == 2 && PokerTable.piles[state.mySeat].handCards.size() >= 4) {
			// After 6000 ms with no touch, card 0 is chosen and the timeout sound plays after the
			// turn sound.
			if (System.currentTimeMillis() - state.turnStartMillis > 6000) {
				playSlot(0);
				appGame.playSound("g_timeover");
			}
		}
		if (state.stage == 3 && PokerTable.piles[state.mySeat].handCards.size() >= 3) {
			if (System.currentTimeMillis() - state.turnStartMillis > 6000) {
				discardSlot(0);
				appGame.playSound("g_timeover");
			}
		}
		if (state.stage == 4
				&& System.currentTimeMillis() - state.bonusStartMillis > 6000) {
			// The bonusStartMillis != 0 check keeps the stage 4 timeout from firing when no bonus
			// timer is running. In that case the elapsed time is measured from 0 and is always
			// past 6000.
			if (state.selectionMask != 0 && state.bonusStartMillis != 0) {
				boolean[] flag2 = { false, false, false, false, false, false };

				if ((state.selectionMask & 0x0001) > 0)
					flag2[0] = true;
				if ((state.selectionMask & 0x0002) > 0)
					flag2[1] = true;
				if ((state.selectionMask & 0x0004) > 0)
					flag2[2] = true;
				if ((state.selectionMask & 0x0008) > 0)
					flag2[3] = true;
				if ((state.selectionMask & 0x0010) > 0)
					flag2[4] = true;
				if ((state.selectionMask & 0x0020) > 0)
					flag2[5] = true;

				// Only the timeout path sets useAltArt; it then sends choice 0 as a touch would.
				state.useAltArt = true;
				GameRequests.sendScore(0,
						System.currentTimeMillis() - state.bonusStartMillis);
				state.selectionMask = 0;
				state.bonusStartMillis = 0;
				state.stage = 5;// 카드석기완료
				appGame.playSound("g_timeover");
			}	
		}
		
		// Score effect
		long iter = 1;
		long sets = 0;
		int i;
		// Every 20 ms this adds 1 plus each power of ten that still keeps the value below the
		// target. From 0 toward 12345 the value steps to 11111, 12222, 12333, 12344 and then
		// 12345.
		if (cur_score < state.scoreTarget) {
			if (System.currentTimeMillis() - cur_time_2 > 20) {
				cur_time_2 = System.currentTimeMillis();
				iter = 1;
				sets = 1;
				for (i = 0; i < 10; i++) {
					iter *= 10;
					if (cur_score + iter < state.scoreTarget)
						sets += iter;
				}
				cur_score += sets;
			}
		}

		Vector<RoomState> ships = LobbyView.seats;
		// Outside stage 6, each seat's shown coins are copied from startTime every frame.
		for (i = 0; i < ships.size(); i++) {
			RoomState w = ships.elementAt(i);
			if (state.stage == 6)
				continue;
			w.stamp = w.startTime;
		}
		
		// The step can overshoot: from 0 toward 105 it adds 1 + 10 + 100 = 111, and this clamp
		// brings the value back to 105. It also pulls the value down if the target drops.
		if (cur_score > state.scoreTarget)
			cur_score = state.scoreTarget;

		sets = 0;
		if (cur_bonus < state.bonusTarget) {
			if (System.currentTimeMillis() - cur_time_4 > 20) {
				cur_time_4 = System.currentTimeMillis();
				iter = 1;
				sets = 1;
				for (i = 0; i < 10; i++) {
					iter *= 10;
					if (cur_bonus + iter < state.bonusTarget)
						sets += iter;
				}
				cur_bonus += sets;
			}
		}
		if (cur_bonus > state.bonusTarget)
			cur_bonus = state.bonusTarget;
		
		// 3초가 지나면 사운드 토글 해제
		if (7 == state.stage) {
			if (System.currentTimeMillis() - state.idleSinceMillis > 3000) {
				if (soundOn == true) {
					soundOn = false;
					GameRequests.sendSoundSetting(false);
				}
				if (musicOn == true) {
					musicOn = false;
					GameRequests.sendSoundSetting(true);
				}
			}
			
		}
		
		// Armed from stage 5 in onTouch; as soon as bit 0 appears in the mask, choice 0 is sent
		// without waiting for the timer.
		if (state.autoPick && (state.selectionMask & 0x0001) > 0) {
			state.autoPick = false;
			GameRequests.sendScore(0,
					System.currentTimeMillis() - state.bonusStartMillis);
			state.selectionMask = 0;
			state.bonusStartMillis = 0;
			state.stage = 5;// 카드석기완료
		}
	}

	/**
	 * Always returns false.
	 */
	public final boolean onTouch(MotionEvent m) {
		if (enabled == false)
			return false;
		
		int i, j;
		// Every toggle and tab receives each event, but the else-if chain below acts on at most
		// one click per event.
		soundToggle.handleTouch(m);
		musicToggle.handleTouch(m);
		
		tabButtons[0].handleTouch(m);
		tabButtons[1].handleTouch(m);
		tabButtons[2].handleTouch(m);
		
		if(soundToggle.isClicked())
		{
			// A toggle flips only outside stages 0, 6 and 7, and turning one on clears the other.
			// The setting request is sent in any stage.
			if(7 != state.stage && 6 != state.stage && state.stage != 0)
			{
			soundOn = !soundOn;
			musicOn = false;
			}
			
			GameRequests.sendSoundSetting(false);
		}
		else if(musicToggle.isClicked())
		{
			if(7 != state.stage && 6 != state.stage && state.stage != 0)
			{
			musicOn = !musicOn;
			soundOn = false;
			}
			
			GameRequests.sendSoundSetting(true);
		}
		else if (tabButtons[0].isClicked())
			EventPanel.show(0);
		else if (tabButtons[1].isClicked())
			EventPanel.show(1);
		else if (tabButtons[2].isClicked())
			EventPanel.show(2);

		// Hint buttons receive events only while active; side buttons always receive them.
		for (i = 0; i < 4; i++) {
			if (hintActive[i] == true)
				hintButtons[i].handleTouch(m);
			sideButtons[i].handleTouch(m);
		}
		if (state.stage == 2
				&& PokerTable.piles[state.mySeat].handCards.size() >= 4) {
			i = -1;
			// Every slot receives the event, and if several report a click, the highest index
			// wins.
			for (j = 0; j < 4; j++) {
				slotButtons[j].handleTouch(m);
				if (slotButtons[j].isClicked())
					i = j;
			}
			if (i >= 0)
				playSlot(i);
		}
		if (state.stage == 3
				&& PokerTable.piles[state.mySeat].handCards.size() >= 3) {
			i = -1;
			for (j = 0; j < 3; j++) {
				pickButtons[j].handleTouch(m);
				if (pickButtons[j].isClicked())
					i = j;
			}
			if (i >= 0)
				discardSlot(i);
		}
		int flag;
		// Hand buttons ignore touches while JackpotEffect is active, matching drawMain, which
		// draws them idle then.
		if (JackpotEffect.getMode() == 0) {
			boolean[] flag2 = { false, false, false, false, false, false };

			if ((state.selectionMask & 0x0001) > 0)
				flag2[0] = true;
			if ((state.selectionMask & 0x0002) > 0)
				flag2[1] = true;
			if ((state.selectionMask & 0x0004) > 0)
				flag2[2] = true;
			if ((state.selectionMask & 0x0008) > 0)
				flag2[3] = true;
			if ((state.selectionMask & 0x0010) > 0)
				flag2[4] = true;
			if ((state.selectionMask & 0x0020) > 0)
				flag2[5] = true;

			// Arming autoPick here lets update send choice 0 later; this branch runs in stage 5,
			// so it never overlaps the stage 4 loop below.
			if (state.autoPick == false && state.stage == 5) {
				if (PokerTable.piles[state.mySeat].finished == false) {
					if (PokerTable.piles[state.mySeat].handCards.size() >= 4) {
						handButtons[0].handleTouch(m);
						if (handButtons[0].isClicked())
							state.autoPick = true;
					}
				}
			}
			flag = -1;
			for (j = 0; j < 6; j++) {
				// Hand choices count only in stage 4 while PokerTable.phase is not 1, and only for
				// buttons enabled by the mask.
				if (state.stage != 4 || PokerTable.phase == 1)
					continue;
				if (flag2[j] == true) {
					handButtons[j].handleTouch(m);
					if (handButtons[j].isClicked())
						flag = j;
				}
			}
			// Sends the chosen button index with the time taken since the bonus timer started,
			// then ends stage 4.
			if (flag >= 0) {
				GameRequests.sendScore(flag,
						System.currentTimeMillis() - state.bonusStartMillis);
				state.selectionMask = 0;
				state.bonusStartMillis = 0;
				state.stage = 5;// 카드석기완료
			}
		}

		return false;
	}

	/**
	 * Time of the last cur_score step, limiting steps to one per 20 ms.
	 */
	long cur_time_2 = System.currentTimeMillis();
	/**
	 * Value shown in the top counter, counted up toward state.scoreTarget by update.
	 */
	long cur_score = 0;
	/**
	 * Time of the last cur_bonus step.
	 */
	long cur_time_4 = System.currentTimeMillis();
	/**
	 * Counted up toward state.bonusTarget in the same way as cur_score.
	 */
	long cur_bonus = 0;
}
