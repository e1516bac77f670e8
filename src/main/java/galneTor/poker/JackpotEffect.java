/*
 * Runs a timed full-screen jackpot animation and a shorter event-sound timer, using static state
 * shared by all instances. startJackpot sets mode 2 and startEventBackground sets mode 1. update
 * advances frame once per 100 ms and calls stop after 60 frames in mode 2 or 40 in mode 1, about 6
 * and 4 seconds. draw renders only mode 2: a looping ten-frame background, a frame chosen by room
 * code, the winning seat's avatar and cards, and the jackpot amount.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

public final class JackpotEffect extends ScreenDrawer {

	static int mode = 0;
	static int jackpotIndex = 0;
	static long lastTick = System.currentTimeMillis();
	static int frame = 0;

	public JackpotEffect(Context context) {
		super(context);
	}
	
	/**
	 * When non-empty, stop passes it to the game effect's addEventByKey and clears it.
	 */
	static String pendingSound = "";

	public static void startJackpot(int jIndex) {
		appGame.playSound("g_jackpot");
		mode = 2;
		jackpotIndex = jIndex;
		frame = 0;
		lastTick = System.currentTimeMillis();
	}

	public static void startEventBackground(int eventIndex) {
		mode = 1;
		jackpotIndex = 0;
		frame = 0;
		lastTick = System.currentTimeMillis();
		appGame.playSound("eventbg" + (eventIndex + 1));
	}

	public static void stop() {
		mode = 0;
		frame = 0;
		if(!pendingSound.isEmpty()) {
			appGame.getGameEffect().addEventByKey(pendingSound, "");
			pendingSound="";
		}
	}
	
	public static int getMode() {
		return mode;
	}

	public final void update() {
		if (!enabled)
			return;
		if (mode == 0) {
			return;
		}
		// In gameType 2, holdStartTime is reset to now on every update while turnPhase is 3 and an
		// effect runs, ahead of the 100 ms throttle.
		if (appGame.gameType == 2) {
			if (appGame.infoType2.turnPhase == 3) {
				appGame.infoType2.holdStartTime = System.currentTimeMillis();
			}
		}
		if (mode == 1) {
			if (System.currentTimeMillis() - lastTick < 100) {
				return;
			}
			lastTick = System.currentTimeMillis();

			frame++;
			if (frame >= 40) {
				stop();
				return;
			}
		}
		if (mode == 2) {
			if (System.currentTimeMillis() - lastTick < 100) {
				return;
			}
			lastTick = System.currentTimeMillis();
			frame++;
			if (frame >= 60) {
				stop();
				return;
			}
		}
	}

	public final void activate() {
		enabled = true;
	}

	public final void draw(Canvas canvas) {
		if (!enabled)
			return;
		if (mode == 0)
			return;
		// roomCode 10 selects frame type 1, which shows neither avatar nor cards, and roomCode 11
		// selects type 2; cards appear only for type 0.
		int type = 0;
		if (appGame.getGameInfo().roomCode == 10) {
			type = 1;
		}
		if (appGame.getGameInfo().roomCode == 11) {
			type = 2;
		}
		if (mode == 2) {
			Bitmap bmp = GameImages.jackpotEffects[frame % 10];
			Bitmap bmp2 = GameImages.eventJackpotFrames[type];
			int panelX;
			// pendingCode sets the frame at x 345, 266 or 430 and shifts the background to match.
			if (appGame.pendingCode==0) {
				panelX=345;
				drawBitmapScaled(canvas, bmp, 0, 0);
			} else if (appGame.pendingCode==1) {
				panelX=266;
				drawBitmapScaled(canvas, bmp,-79, 0);
			} else {
				panelX=430;
				drawBitmapScaled(canvas, bmp,85, 0);
			}

			drawBitmapScaled(canvas, bmp2, panelX, 0);
			if (type != 1) {
				RoomState sst = new RoomState();
				int index = jackpotIndex;

				sst = LobbyView.findSeatById((byte) index);

				int py = 0;
				if (type == 2) {
					py = 82;
				} else {
					py = 66;
				}
				drawBitmapPulsed(canvas, GameImages.getAvatar(sst.level, sst.rank)
						, panelX+214, py, 0.8f);
			}
			{
				int index = jackpotIndex;
				// The cards of the seat at jackpotIndex come from a different table view and image
				// set for each gameType from 1 to 4.
				if ((type == 0) && appGame.gameType == 4) {
					for (int i = 0; i < PokerTable.piles[index].handCards.size(); i++) {
						int card = PokerTable.piles[index].handCards.elementAt(i).cardId;
						drawBitmapScaled(canvas, appGame.game4.res.cardImages[card], 445 + i * 45, 340);
					}
				}
				if ((type == 0) && appGame.gameType == 3) {
					for (int i = 0; i < CardView.slots[index].handCards.size(); i++) {
						int card = CardView.slots[index].handCards.elementAt(i).cardId;
						drawBitmapPulsed(canvas, appGame.game3.resources.cardImages[card],
								panelX +99+ i * 73, 328, 0.8f);
					}
				}
				if ((type == 0) && appGame.gameType == 2) {
					for (int i = 0; i < CardBagView.slots[index].cards.size(); i++) {
						int card = CardBagView.slots[index].cards.elementAt(i).id;
						drawBitmapPulsed(canvas, PokerGame.tableImages.cardImages[card],
								panelX +99+ i * 95,
								328, 0.8f);
					}
				}
				if ((type == 0) && appGame.gameType == 1) {
					int card = CardGameView.slots[index].cards.elementAt(0).cardId;
					drawBitmapScaled(canvas, appGame.gameDefault.res.cardImages[card], panelX +99, 276);
				}
			}

			int jhgap = 26;
			int ht = 393;

			if (type != 1) {
				if (type != 2) {
					ht = 497;
				}
			}
			int jinCount = 0;

			String s = "" + appGame.getGameInfo().coinAmount;
			// Width allows 26 px per digit plus one 26 px unit image per full group of four after
			// the first digit: 123456789 gives 9 digits and 2 units, so w = 286, centred on the
			// frame.
			int w = jhgap * s.length() + (s.length() - 1) / 4 * jhgap;

			int startX = panelX + GameImages.eventJackpotFrames[0].getWidth() / 2 + w / 2;
			int charY = ht;
			// 오른쪽 자리부터 그리며 네 자리마다 단위 이미지를 넣는다
			for (int i = 0; i < s.length(); i++) {
				int n = s.length() - 1 - i;
				n = Integer.parseInt(s.substring(n, n + 1));
				// A character outside 0 to 9 stops the drawing.
				if (n < 0 || n >= 10) {
					return;
				}
				bmp2 = GameImages.jackpotDigits[n];
				drawBitmapPulsed(canvas, bmp2, startX, charY, 0.8f);
				jinCount++;
				if (jinCount % 4 == 0) {
					if (i != 0) {
						if (i != s.length() - 1) {
							startX -= jhgap;
							Bitmap dbmp = GameImages.jackpotDigits[10 + jinCount / 4 - 1];
							drawBitmapPulsed(canvas, dbmp, startX, charY, 0.8f);
						}
					}
				}
				startX -= jhgap;
			}
		}
	}
}
