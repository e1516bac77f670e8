/*
 * Shows a popup for one of three events over the game screen. show() picks which image to use,
 * marks the popup active and takes the current room stake as the jackpot. loadImages() must run
 * before onTouch() or drawPanel(), because it loads the bitmaps, places the panel from
 * appGame.pendingCode and creates the close button. onTouch() hides the popup, and drawPanel()
 * draws it; for event index 2 it adds a five-row payout table derived from the stake. Popup state
 * lives in static fields, so show() and isActive() work without an instance, while the panel
 * position belongs to the instance.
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

public final class EventPanel extends ScreenDrawer {
	/**
	 * Holds 1 while the popup is showing and 0 when hidden; show() sets it to 1 and onTouch()
	 * clears it.
	 */
	private static int active = 0;
	private static int eventIndex = 0;
	/**
	 * eventIndex selects from this array, so show() expects 0, 1 or 2.
	 */
	private static Bitmap[] eventImages = new Bitmap[3];
	private static TouchButton closeButton = null;

	int panelX = 0;
	int panelY = 0;
	
	private static long jackpot = 0;
	/**
	 * Scales every payout in the table; it stays 5 unless the config map has a "REV" entry.
	 */
	private static int multiplier = 5;

	public static int isActive() {
		return active;
	}

	public EventPanel(Context context) {
		super(context);
	}
	
	public static void show(int eventIndex) {
		EventPanel.eventIndex = eventIndex;
		active = 1;
		jackpot = appGame.getGameInfo().roomStake;
	}

	public final void loadImages() {
		enabled = true;

		eventImages[0] = loadBitmap(R.drawable.g_event_daily);
		eventImages[1] = loadBitmap(R.drawable.g_event_win);
		eventImages[2] = loadBitmap(R.drawable.g_event_room);

		panelX = 458;
		panelY = 63;
		// Only the x position depends on pendingCode; codes 1 and 2 move the panel, and y stays
		// fixed.
		switch (appGame.pendingCode) {
		case 2:
			panelX = 546;
			break;
		case 1:
			panelX = 382;	
			break;
		default:
			panelX = 458;
			break;
		}

		// The button is placed relative to the panel, so it follows whichever panelX was chosen
		// above.
		closeButton = new TouchButton(panelX + 309, panelY + 7, 29, 29, true);

		if (appGame.configMap.containsKey("REV")) {
			multiplier = Integer.parseInt(appGame.configMap.get("REV"));
		}
	}

	public final boolean onTouch(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		if (active == 0) {
			return false;
		}

		boolean flag = false;

		// The close click is checked first, so it hides the popup even though the click lies
		// inside the panel.
		closeButton.handleTouch(event);
		if (closeButton.isClicked()) {
			active = 0;
		}

		int px = (int) (event.getX() / appGame.screenWidth);
		int py = (int) (event.getY() / appGame.screenHeight);

		// Only a touch strictly inside the 366 by 279 panel rectangle keeps the popup open; a
		// touch on the edge or outside it closes it.
		if (px > panelX) {
			if (px < panelX + 366) {
				if (py > panelY) {
					if (py < panelY + 279) {
						flag = true;
					}
				}
			}
		}
		if (!flag) {
			active = 0;
		}
		// Returns false in every case, whether or not the touch changed the popup.
		return false;
	}

	public final void drawPanel(Canvas canvas) {
		if (!enabled) {
			return;
		}

		if (active == 0) {
			return;
		}

		drawBitmapScaled(canvas, eventImages[eventIndex], panelX, panelY);

		if (closeButton.pressedFlag == 1) {
			drawBitmapPulsed(canvas, GameImages.popupCloseButtons[1], closeButton.left, closeButton.top, 0.81f);
		}
		
		if (eventIndex == 2) {
			int opMulti = 0;
			int opPercent = 0;
			
			// The entry is read again on every draw, so the table uses the current config value.
			if (appGame.configMap.containsKey("REV")) {
				multiplier = Integer.parseInt(appGame.configMap.get("REV"));
			}		
			
			drawStyledText(canvas, AppUtils.formatWithSuffix(jackpot, "방 기준"), panelX + 167, panelY + 41, 18, 0xff7dafef, false);
			
			// the payout is multiplied by opPercent, or divided by opMulti when opPercent is 0
			if (jackpot == 100000L) {
				opPercent = 100;
			} else if (jackpot == 1000000L) {
				opPercent = 30;
			} else if (jackpot == 10000000L) {
				opPercent = 10;
			} else if (jackpot == 100000000L) {
				opPercent = 2;
			} else if (jackpot == 1000000000L) {
				opMulti = 2;
			} else if (jackpot == 10000000000L) {
				opMulti = 8;
			} else if (jackpot == 30000000000L) {
				opMulti = 15;
			} else if (jackpot == 100000000000L) {
				opMulti = 40;
			} else if (jackpot == 300000000000L) {
				opMulti = 80;
			} else if (jackpot == 500000000000L) {
				opMulti = 100;
			} else if (jackpot == 1000000000000L) {
				opMulti = 160;
			} 
						
			for (int i = 0; i < 5; ++i) {
				drawStyledText(canvas, ((i + 1) * 10) + "판", panelX + 86, panelY + 70 + (i * 24), 18, 0xff6174a9, false);

				long value = 0;
				
				if (opPercent != 0) {					
					// For example, with a jackpot of 100000 (opPercent 100) and i = 0: 50000 * 10
					// * 10 / 2 * 10 * 100 = 2,500,000,000, which is shown as 12,500,000,000 with
					// the default multiplier 5. The value grows with the square of the round
					// count.
					value = (jackpot / 2) * ((i + 1) * 10) * ((i + 1) * 10) / 2 * 10 * opPercent;
				} else {
					value = (jackpot / 2) * ((i + 1) * 10) * ((i + 1) * 10) / 2 * 10 / opMulti;
				}			
				
				drawTextRightStyled(canvas, AppUtils.formatCoinCount(value * multiplier), panelX + 278, panelY + 70 + (i * 24), 18, 0xffffffff, false);
			}
		}
	}
	
	@Override
	public final void release() {
		enabled = false;
		recycleBitmap(eventImages[0]);
		recycleBitmap(eventImages[1]);
		recycleBitmap(eventImages[2]);
	}
}
