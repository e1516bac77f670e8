/*
 * Shows a popup for using lottery tickets that the player owns, gated by the ticket count from
 * `appGame.getGameInfo()` instead of a cooldown. Like the cooldown scratch screen, `update()`
 * moves through scratching, waiting for a prize set elsewhere, and a result screen, sending a use
 * request when the scratch starts. On the result screen, a button starts another round while
 * tickets remain. State is static apart from the timing fields, and `loadImages` must run before
 * `onTouch` or `draw`.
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

public final class ShopLotteryScreen extends ScreenDrawer {
	/**
	 * True as declared, and nothing in this class changes it. Both `start()` and `canBuy` require
	 * it.
	 */
	private static boolean ready = true;
	private static Bitmap background;
	private static Bitmap[] buttonImages = new Bitmap[2];
	public static Bitmap[] closeImages = new Bitmap[2];
	public static Bitmap[] effectFrames = new Bitmap[8];
	public static Bitmap resultImage = null;
	
	private static TouchButton closeArea = null;
	private static TouchButton scratchArea = null;
	private static TouchButton shopArea = null;
	
	private static int stage = 0; // 0:대기, 1:긁는 중, 2:긁기 끝, 3:결과 화면
	public static Long prize = 0L;
	
	private int ticketType = 2;
	private int frameIndex = 0;
	int areaX, areaY;
	long scratchStartTime = System.currentTimeMillis();
	long resultStartTime = System.currentTimeMillis();
	
	/**
	 * Integer visibility flag, 1 for shown and 0 for hidden. `update`, `onTouch` and `draw` all
	 * return early on 0.
	 */
	private static int enabled3;
	
	/**
	 * `reset()` runs before the ticket check, so the stage and prize are cleared even when the
	 * popup stays hidden for lack of tickets.
	 */
	public static void start() {
		if (!ready) return;
		reset();
		
		if (!canBuy()) return;
		
		enabled3 = 1;
	}
	
	private static void reset() {
		stage = 0;
		prize = 0L;
	}
	
	public static int isEnabled3() {
		return enabled3;
	}

	public static void disable() {
		enabled3 = 0;
	}
	
	public ShopLotteryScreen(Context context) {
		super(context);
	}
	
	public final void loadImages() {
		enabled = true;
		background = loadBitmap(R.drawable.shop_lottery_pp1);
		
		buttonImages[0] = loadBitmap(R.drawable.shop_lottery_pp_btn1);
		buttonImages[1] = loadBitmap(R.drawable.shop_lottery_pp_btn2);
		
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
		
		areaX = 299;
		areaY = 8;
		// Touch rectangles are offsets from `areaX`/`areaY`. Moving the popup means changing only
		// those two values.
		closeArea = new TouchButton(areaX + 513, areaY + 161, 51, 51, true);
		scratchArea = new TouchButton(areaX + 129, areaY + 383, 424, 152, true);
		shopArea = new TouchButton(areaX + 130, areaY + 540, 206, 52, true);
	}

	public final void update() {
		long i;
		
		if (!enabled) return;
		if (enabled3 == 0) return;
		
		switch(stage) {
		case 0: // 대기
			break;
		case 1: // 긁는 중
			// Once 500 ms have passed since the scratch tap, each `update` call advances a frame.
			// After eight advances, stage 2 is entered.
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
			// Measured from the scratch tap: with no positive prize within 10 s, the popup hides
			// while still in stage 2.
			i = System.currentTimeMillis() - resultStartTime;
			if (i >= 10000) {
				enabled3 = 0;
			}
			break;
		case 3: // 결과 화면
			break;
		case 4: // 대기 화면
			if (canBuy()) {
				reset();
			} else {
				break;
			}
		}
	}
	
	/**
	 * The same transition rules apply as on the cooldown screen. Stage 1 is entered only from 0
	 * and sends `ticketType` 2.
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
		if (enabled3 == 0) return false;
		
		closeArea.handleTouch(event);
		scratchArea.handleTouch(event);
		shopArea.handleTouch(event);
		
		if (closeArea.isClicked()) {
			// Unlike the cooldown screen, closing is also allowed in stage 0, before any scratch.
			if (stage == 0 || stage == 3 || stage == 4) {
				enabled3 = 0;
			}
		} else if (scratchArea.isClicked()) {
			if (canBuy()) {
				changeStage(1);
			}
		} else if (shopArea.isClicked()) {
			// The play-again button acts only on the result screen. `start()` resets to stage 0 so
			// the next ticket can be scratched.
			if (stage == 3) {
				if (canBuy()) start();
			}
		}

		// Always returns false, so the touch is never reported as consumed.
		return false;
	}

	public final void draw(Canvas canvas) {
		if (!enabled) return;
		if (enabled3 == 0) return;
		
		// Drawn first, so it lies beneath the popup.
		drawBitmapPulsed(canvas, GameImages.button60, 0, 0, 85);
		
		drawBitmapScaled(canvas, background, areaX, areaY);
		
		if (stage == 0 || stage == 3 || stage == 4) {
			drawBitmapScaled(canvas, closeImages[closeArea.pressedFlag], closeArea.left, closeArea.top);
		}
		drawTextOffset(canvas, AppUtils.formatCoinCount(ShopScreen.lotteryMax), areaX + 413, areaY + 320 - 7, 32.0f, 0xffffd200, true);
		// The ticket count is read on every frame, so the label follows changes to the game info.
		drawTextOffset(canvas, appGame.getGameInfo().lotteryTicketCount + "장 보유", areaX + 446, areaY + 554 - 7, 32.0f, 0xffffd200, true);
		
		switch(stage) {
		case 1: // 1 - 긁는 중
			if (frameIndex < 8) {
				drawBitmapScaled(canvas, effectFrames[frameIndex], areaX - 183, areaY + 89);
			}
			break;
		case 3: // 3 - 결과 화면
			drawBitmapScaled(canvas, resultImage, areaX + 129, areaY + 383);
			if (prize > 0) {
				drawTextOffset(canvas, AppUtils.formatCoinCount(prize), areaX + 341, areaY + 466, 32.0f, 0xffffd200, true);
			}
			
			// The button image is drawn under the same `canBuy` condition that `onTouch` checks.
			if (canBuy()) {
				drawBitmapScaled(canvas, buttonImages[shopArea.pressedFlag], shopArea.left, shopArea.top);
			}
			break;
		}
	}

	@Override
	public final void release() {
		enabled = false;
		
		recycleBitmap(background);
		
		recycleBitmaps(buttonImages);
		
		recycleBitmaps(closeImages);
		
		recycleBitmap(resultImage);
		
		recycleBitmaps(effectFrames);
	}
	
	/** 보유한 복권이 있고 사용 가능한지 체크 */
	private static boolean canBuy() {
		if (appGame.getGameInfo().lotteryTicketCount > 0) return ready;
		return false;
	}
}
