/*
 * Shows a monthly attendance reward grid and, once a reward is granted, a popup naming that day's
 * reward. load builds the reward list from appGame.unusedString or from a built-in 30-entry
 * schedule, and it creates the close button, so it must run before draw or onTouch. Visibility and
 * the pending-reward flag are static. toggle flips visibility, triggerReward raises the popup, and
 * updateReward drops it after 3000 ms while the panel is shown. While the panel is visible,
 * onTouch consumes every touch.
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

public final class DailyCheckPanel extends ScreenDrawer {

	static public long lastShowTime;
	private static int visibleState=0;

	public static int isVisible(){
		return visibleState;
	}
	public static void toggle() {
		// visibleState only takes 0 or 1; isVisible returns it as an int.
		visibleState = (visibleState ==0)? 1: 0;
	}
	public static void triggerReward() {
		rewardPending = true;
		lastShowTime = System.currentTimeMillis();
	}

	int panelX = 199;
	int panelY = 181;
	private static boolean rewardPending;
	private static Bitmap checkBitmap;
	private static Bitmap noticeBitmap;
	private static Bitmap giveBitmap;
	private static Bitmap[] markBitmaps = new Bitmap[2];
	private static Bitmap[] itemBitmaps=new Bitmap[2];
	private static TouchButton claimButton = null;

	/**
	 * Type 0 is a coin amount drawn with itemBitmaps[0]; type 1 is an item count drawn with
	 * itemBitmaps[1] and the " 개" suffix.
	 */
	final class Reward {
		int type = 0;
		long amount = 0;
	}

	private static Vector<Reward> rewards = new Vector<Reward>();

	public DailyCheckPanel(Context context) {
		super(context);
	}

	public final void updateReward() {
		if (!enabled)
			return;
		if (visibleState ==0) {
			return;
		}
		if (rewardPending) {
			// The popup only times out while the panel is visible and updateReward keeps being
			// called.
			if (System.currentTimeMillis() - lastShowTime > 3000) {
				rewardPending = false;
			}
		}
	}

	public final void load() {
		enabled = true;
		checkBitmap = loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck);
		noticeBitmap = loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_notice);
		giveBitmap = loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_give);
		markBitmaps[0] = loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_mark1);
		markBitmaps[1] = loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_mark2);
		itemBitmaps[0]= loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_item1);
		itemBitmaps[1]= loadBitmap(galneTorGame.badugi.R.drawable.pp_dailycheck_item2);
		claimButton = new TouchButton(panelX+818, panelY+6, 52,52, true);
		rewards.clear();
		// Entries are split on "/". An entry ending in J is a type 1 count taken as written; any
		// other entry is multiplied by 100000000 as a type 0 amount. "5/100J" gives 500000000
		// coins, then 100 items, and a non-numeric entry makes Long.parseLong throw.
		if(!appGame.unusedString.isEmpty()) {
			String[] ds=appGame.unusedString.split("/");
			for(int i1=0; i1<ds.length; i1++) {
				if(ds[i1].endsWith("J")) {
					addReward(1, Long.parseLong(ds[i1].substring(0, ds[i1].length()-1)));
				} else {
					addReward(0, Long.parseLong(ds[i1]) * 100000000L);
				}
			}
		} else {
			// Default 30-day schedule in which every tenth entry is an item reward.
			addReward(0, 100L * 100000000L);
			addReward(0, 200L * 100000000L);
			addReward(0, 300L * 100000000L);
			addReward(0, 500L * 100000000L);
			addReward(0, 700L * 100000000L);
			addReward(0, 1000L * 100000000L);
			addReward(0, 1300L * 100000000L);
			addReward(0, 1600L * 100000000L);
			addReward(0, 2000L * 100000000L);
			addReward(1, 100L);
			addReward(0, 200L * 100000000L);
			addReward(0, 500L * 100000000L);
			addReward(0, 700L * 100000000L);
			addReward(0, 1000L * 100000000L);
			addReward(0, 1500L * 100000000L);
			addReward(0, 2000L * 100000000L);
			addReward(0, 3000L * 100000000L);
			addReward(0, 4000L * 100000000L);
			addReward(0, 5000L * 100000000L);
			addReward(1, 150L);
			addReward(0, 500L * 100000000L);
			addReward(0, 700L * 100000000L);
			addReward(0, 1000L * 100000000L);
			addReward(0, 1500L * 100000000L);
			addReward(0, 2000L * 100000000L);
			addReward(0, 3000L * 100000000L);
			addReward(0, 4000L * 100000000L);
			addReward(0, 5000L * 100000000L);
			addReward(0, 10000L * 100000000L);
			addReward(1, 200L);
		}
	}

	private void addReward(int type, long amount) {
		Reward re = new Reward();
		re.type = type;
		re.amount = amount;
		rewards.add(re);
	}

	public final boolean onTouch(MotionEvent motionEvent) {
		if (!enabled)
			return false;
		if (visibleState ==0) {
			return false;
		}
		claimButton.handleTouch(motionEvent);

		// Only a completed click on the close button hides the panel and clears the popup; every
		// other touch is still consumed.
		if (claimButton.isClicked()) {
			rewardPending = false;
			visibleState = 0;
		}
		return true;
	}


	public final void draw(Canvas canvas) {
		if (!enabled)
			return;
		if (visibleState ==0) {
			return;
		}
		drawBitmapScaled(canvas, checkBitmap, panelX, panelY);
		drawBitmapScaled(canvas, GameImages.popupCloseButtons[claimButton.pressedFlag], claimButton.left, claimButton.top);
		if (!appGame.unusedName.isEmpty()) {
			drawBitmapScaled(canvas, noticeBitmap, panelX + 47, panelY - 60);

			drawTextOffset(canvas,
					appGame.unusedName, panelX + 442, panelY - 40, 22, 0xffffffff, true);
		}

		int flag;
		// pageCount is used as the current day counting from 1: with pageCount 3, entry 2 gets
		// markBitmaps[0] and entries 0 and 1 get markBitmaps[1].
		flag = appGame.getGameInfo().pageCount;
		for (int i = 0; i < rewards.size(); i++) {
			Reward re = rewards.get(i);
			// Ten entries per row, 85 px apart, with rows 100 px apart: entry 13 sits at
			// panelX+255, panelY+100.
			int x = panelX + i % 10 * 85;
			int y = panelY + i / 10 * 100;
			drawBitmapPulsed(canvas, itemBitmaps[re.type], x + 33, y + 88, 0.9f);
			drawTextOffset(canvas,
					AppUtils.formatWithSuffix(re.amount, "") + (re.type == 0
							? "" : " 개"), x + 60, y + 139, 17, 0xff8691b0, true);
			if (flag - 1 == i) {
				drawBitmapScaled(canvas, markBitmaps[0], x + 18, y + 65);
			} else if (flag - 1 > i) {
				drawBitmapScaled(canvas, markBitmaps[1], x + 18, y + 65);
			}
		}
		drawTextRightStyled(canvas,
				"매달 1일 04시에 초기화 됩니다", panelX + 871, panelY + 368, 22, 0xff6174a9, true);
		if (rewardPending) {
			flag = appGame.getGameInfo().pageCount;
			// Skips the popup when pageCount points past the end of the list.
			if (rewards.size() < flag) {
				return;
			}
			Reward re = rewards.get(flag - 1);
			drawBitmapScaled(canvas, giveBitmap, 466, 294);
			drawBitmapScaled(canvas, itemBitmaps[re.type], 607, 320);


			drawTextOffset(canvas, AppUtils.formatWithSuffix(re.amount, "") + (re.type == 0
							? "" : " 개"), 642
					, 380, 26, 0xfff3bf39, true);
			drawTextOffset(canvas, "출석 체크 이벤트 보상금이 지급되었습니다", 642,
					429, 17, 0xffafbbdd, true);
		}
	}

	@Override
	public final void release() {
		enabled = false;

		recycleBitmap(checkBitmap);
		recycleBitmap(noticeBitmap);
		recycleBitmap(giveBitmap);
		recycleBitmaps(markBitmaps);
		recycleBitmaps(itemBitmaps);
		rewards.clear();
	}
}
