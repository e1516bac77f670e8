/*
 * Shows a scratch-lottery popup whose use is limited by a cooldown in seconds. `start()` clears
 * the stage and prize, then makes the popup visible by setting `enabled2` to 1. While visible,
 * `update()` drives a stage machine, `onTouch` turns taps into a use request or into closing, and
 * `draw` paints the popup for the current stage. Most state is static, so the cooldown, the prize
 * and the visibility flag outlive any one instance. `loadImages` must run before `onTouch` or
 * `draw`, because it creates the touch areas they use.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import galneTor.App.appGame;

import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class LotteryScratchScreen extends ScreenDrawer {
	/**
	 * Becomes false only when `setTimeLeft` gets text ending in "중지". Nothing in this class sets
	 * it back, so from then on `start()` does nothing and `isAvailable` returns false.
	 */
	private static boolean active = true;
	private static String timeText = ""; // 사용 중지 시 표시할 문구
	private static Bitmap background;
	public static Bitmap[] closeImages = new Bitmap[2];
	public static Bitmap[] effectFrames = new Bitmap[8];
	public static Bitmap resultImage = null;
	private static Bitmap guideImage = null;
	
	private static TouchButton closeArea = null;
	private static TouchButton scratchArea = null;
	
	private static int stage = 0; // 0:대기, 1:긁는 중, 2:긁기 끝, 3:결과 화면, 4:쿨타임 대기
	/**
	 * Assigned outside this class. Stage 2 waits for it to turn positive before the result is
	 * shown.
	 */
	public static Long prize = 0L;
	/**
	 * Nothing in this class sets this to true. It is cleared once the review event is raised, so
	 * the prompt is given at most once per true value.
	 */
	public static boolean reviewPrompted = false; // 리뷰 요청을 띄울 수 있는지 여부
	/**파람 LRM 에서 읽는 금액*/
	public static Long maxPrize = 500000000000L;
	/**스크래치 복권 자동 리뷰 요청 금액*/
	public static Long reviewMinPrize = 10000000000L;
	/**스크래치 복권 상단 잭팟 화면에 표시 금액*/
	public static Long jackpotPrize = 100000000000L;
	
	private int ticketType = 1;
	private int frameIndex = 0;
	int areaX, areaY;
	long scratchStartTime = System.currentTimeMillis();
	long resultStartTime = System.currentTimeMillis();
	
	/**
	 * Integer visibility flag, 1 for shown and 0 for hidden. `update`'s stage logic, `onTouch` and
	 * `draw` all stop early on 0.
	 */
	private static int enabled2;
	
	/**
	 * The popup opens even during cooldown, switching to stage 4 so that the countdown is drawn
	 * instead of a usable ticket.
	 */
	public static void start() {
		if (!active) return;
		reset();
		
		if (!isAvailable()) {
			stage = 4;
		}
		
		enabled2 = 1;
	}
	
	private static void reset() {
		stage = 0;
		prize = 0L;
	}
	
	public static int isEnabled2() {
		return enabled2;
	}

	public static void disable() {
		enabled2 = 0;
	}
	
	public LotteryScratchScreen(Context context) {
		super(context);
	}
	
	public final void loadImages() {
		enabled = true;
		background = loadBitmap(R.drawable.pp_lottery);
		
		closeImages[0] = loadBitmap(R.drawable.lottery_close1);
		closeImages[1] = loadBitmap(R.drawable.lottery_close2);
		
		effectFrames[0] = loadBitmap(R.drawable.lottery_eff0);
		effectFrames[1] = loadBitmap(R.drawable.lottery_eff1);
		effectFrames[2] = loadBitmap(R.drawable.lottery_eff2);
		effectFrames[3] = loadBitmap(R.drawable.lottery_eff3);
		effectFrames[4] = loadBitmap(R.drawable.lottery_eff4);
		effectFrames[5] = loadBitmap(R.drawable.lottery_eff5);
		effectFrames[6] = loadBitmap(R.drawable.lottery_eff6);
		effectFrames[7] = loadBitmap(R.drawable.lottery_eff7);
		
		resultImage = loadBitmap(R.drawable.pp_lottery_result);
		
		guideImage = loadBitmap(R.drawable.pp_lottery_guide);
		
		areaX = 409;
		areaY = 160;
		closeArea = new TouchButton(areaX + 403, areaY + 9, 51, 51, true);
		scratchArea = new TouchButton(areaX, areaY, 461, 400, true);
		
		// 파람에서 설정한 금액 가져오기 (억 단위)
		if (appGame.configMap.containsKey("LRM")) {
			// Config values count in units of 100,000,000; for example "5000" gives
			// 500,000,000,000. A non-numeric value makes `parseLong` throw
			// `NumberFormatException`.
			maxPrize = Long.parseLong(appGame.configMap.get("LRM")) * 100000000L;
		}
		if (appGame.configMap.containsKey("LRL")) {
			reviewMinPrize = Long.parseLong(appGame.configMap.get("LRL")) * 100000000L;
		}
		if (appGame.configMap.containsKey("LMM")) {
			jackpotPrize = Long.parseLong(appGame.configMap.get("LMM")) * 100000000L;
		}
	}

	static long lastTickTime = System.currentTimeMillis();
	
	public final void update() {
		long i;
		
		// 화면이 꺼져 있어도 1초마다 쿨타임 감소
		if (System.currentTimeMillis() - lastTickTime >= 1000L) {
			if (timeLeft < 0) {
				timeLeft = 0;
			} else if (timeLeft > 0) {
				timeLeft--;
			}
			lastTickTime = System.currentTimeMillis();
		}
		
		if (!enabled) return;
		if (enabled2 == 0) return;
		
		switch(stage) {
		case 0: // 대기
			break;
		case 1: // 긁는 중
			// Once 500 ms have passed since the scratch began, each `update` call advances one
			// effect frame. The eighth advance wraps `frameIndex` back to 0 and enters stage 2.
			i = System.currentTimeMillis() - scratchStartTime;
			if (i >= 500) {
				++frameIndex;
				if (frameIndex >= 8) {
					frameIndex = 0;
					changeStage(2);
				}
			}
			break;
		case 2: // 긁기 완료
			if (prize > 0) {
				changeStage(3);
			}
			// `resultStartTime` is set when the scratch starts. If no positive prize arrives
			// within 10 s of the tap, the popup hides while still in stage 2.
			i = System.currentTimeMillis() - resultStartTime;
			if (i >= 10000) {
				enabled2 = 0;
			}
			break;
		case 3: // 결과 화면
			break;
		case 4: // 쿨타임 대기 화면
			// When the cooldown ends, returning to stage 0 lets the open popup accept a scratch
			// without reopening it.
			if (isAvailable()) {
				reset();
			} else {
				break;
			}
		}
	}
	
	/**
	 * A transition to the current stage is ignored, and stage 1 is entered only from 0. Repeated
	 * taps therefore send only one use request. `stage` is assigned last, after the side effects
	 * of the switch.
	 */
	private void changeStage(int nextStage) {
		if (stage == nextStage) return;
		
		switch(nextStage) {
		case 1: // 긁는 중
			if (stage != 0) return;
			
			// 복권 사용 패킷 전송
			appGame.getNetWrite();
			PacketSender3.sendEmoticon(ticketType);
			
			scratchStartTime = System.currentTimeMillis();
			resultStartTime = System.currentTimeMillis();
			frameIndex = 0;
			
			appGame.playSound("lottery_scratch");
			
			break;
		case 2: // 긁기 완료
			appGame.playSound("lottery_result");
			
			break;
		case 3: // 결과 화면
			appGame.getNetWrite();
			PacketSender3.sendSeatRequest();
			
			break;
		}
		stage = nextStage;
	}
	
	public final boolean onTouch(MotionEvent event) {
		if (!enabled) return false;
		if (enabled2 == 0) return false;
		
		closeArea.handleTouch(event);
		scratchArea.handleTouch(event);
		
		// The close tap only works on the result screen (3) or the cooldown screen (4); taps
		// during stages 0–2 are ignored.
		if (closeArea.isClicked()) {
			if (stage == 3 || stage == 4) {
				// The review event is raised only when the prize is at least `reviewMinPrize`,
				// `reviewPrompted` is true, and event page 1 is not already registered.
				if (prize >= reviewMinPrize) { // 당첨금이 설정 금액 이상이면 리뷰 요청
					if (reviewPrompted) {
						if (!EventScreen.pageStates.containsKey(1)) {
							AppUtils.setEvent(1, "만족하셨으면 리뷰를 남겨주세요", "https://play.google.com/store/apps/details?id=" + context.getPackageName());
							reviewPrompted = false;
						}
					}
				}
				
				enabled2 = 0;
			}
		} else if (scratchArea.isClicked()) {
			// Because of the else-if, a close tap takes precedence. `changeStage` drops the
			// request unless the stage is 0.
			if (isAvailable()) {
				changeStage(1);
			}
		}

		// Always returns false, so the touch is never reported as consumed.
		return false;
	}

	public final void draw(Canvas canvas) {
		if (!enabled) return;
		if (enabled2 == 0) return;
		
		drawBitmapScaled(canvas, background, areaX, areaY);
		
		if (stage == 3 || stage == 4) {
			// `pressedFlag` serves as an index, 0 or 1, into `closeImages`.
			drawBitmapScaled(canvas, closeImages[closeArea.pressedFlag], closeArea.left, closeArea.top);
		}
		drawTextCentered(canvas, AppUtils.formatCoinCount(jackpotPrize), 710, 348, 28.0f, 0xffffd200, true);
		
		switch(stage) {
		case 1: // 1 - 긁는 중
			if (frameIndex < 8) {
				drawBitmapScaled(canvas, effectFrames[frameIndex], 116, 97);
			}
			break;
		case 3: // 3 - 결과 화면
			drawBitmapScaled(canvas, resultImage, 428, 391);
			if (prize > 0) {
				drawTextCentered(canvas, AppUtils.formatCoinCount(prize), 640, 495, 32.0f, 0xffffd200, true);
			}
			break;
		case 4: // 4 - 쿨타임 대기
			drawBitmapScaled(canvas, guideImage, 428, 391);
			// A cooldown under an hour yields "mm:ss"; for example, 125 s gives "02:05", which is
			// drawn as "02분 05초 이후". An hour or more yields three parts, so no countdown is drawn.
			String[] s = getTimeText().split(":");
			if (s.length == 2) {
				String time = (s[0].contentEquals("00") ? "" : s[0] + "분 ") + s[1] + "초 이후";
				drawTextCentered(canvas, time, 640, 429, 28.0f, 0xffffd200, true);
				drawTextCentered(canvas, "복권 사용이 가능 합니다.", 640, 459, 28.0f, 0xffffd200, true);
			}
			break;
		}
	}

	@Override
	public final void release() {
		enabled = false;
		
		recycleBitmap(background);
		
		recycleBitmap(closeImages[0]);
		recycleBitmap(closeImages[1]);
		
		recycleBitmap(resultImage);
		recycleBitmap(guideImage);
		
		recycleBitmaps(effectFrames);
	}
	
	// 복권 쿨타임 (초)
	private static int timeLeft;
	
	/** 유저에게 복권 사용이 가능한지 불가능한지 체크 */
	public static boolean isAvailable() {
		if (timeLeft > 0) return false;
		return active;
	}
	
	/** "시:분:초" 형식의 남은 시간 설정, "중지"로 끝나면 사용 중지 */
	public static void setTimeLeft(String time) {
		if (time.endsWith("중지")) {
			active = false;
			timeText = time;
			return;
		}
		
		String[] s = time.split(":");
		int i, j = 0;
		for (i = 0; i < s.length; i++) {
			j += Integer.parseInt(s[s.length - (i + 1)]) * (int) Math.pow(60, i);
		}
		timeLeft = j;
		// Resetting the tick clock makes the first decrement come a full second after the new
		// value.
		lastTickTime = System.currentTimeMillis();
	}
	
	/** 남은 쿨타임을 "분:초" 형식으로 반환 */
	public static String getTimeText() {
		if (active) {
			if (isAvailable()) {
				return "";
			} else {
				int i = timeLeft;
				String s = "";
				// The loop builds at least two groups, then strips the trailing colon. For 3723 it
				// gives "01:02:03"; for 125 it gives "02:05".
				for (int j = 0; i != 0 || j < 2; j++) {
					s = String.format("%02d", i % 60) + ":" + s;
					i /= 60;
				}
				
				return s.substring(0, s.length() - 1);
			}
		} else {
			return timeText;
		}
	}
}
