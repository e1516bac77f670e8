/*
 * Runs one poker table: a single update step, called each frame, advances a turn-phase state
 * machine kept in static GameState fields, then drains timed queues of dealt cards, coin notices
 * and hand effects. onDraw layers the same views in a fixed order. The views and effects are
 * static, so each constructor call replaces them for the whole table and every other static user.
 * update, onDraw and onTouch do nothing until start sets enabled, and the first two also wait for
 * isReady.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

final public class PokerGame extends ScreenDrawer {

	/**
	 * Shared by every instance; the constructor rebuilds these, and isReady refuses to run while
	 * any is null.
	 */
	static CardBagView cardBag;
	static GameScreenView gameScreen;
	static CoinEffect coinEffect;
	public static EventEffectManager eventEffects;
	static JackpotEffect jackpotEffect;

	static GameState gameState = appGame.infoType2;
	public static TableImages tableImages = null;
	static PacketSender mSound = appGame.net2;
	/**
	 * Pending result voice: hand type, the revealed seat's team, and the reveal time; zero time
	 * means nothing is pending.
	 */
	int ba_result = 0, ba_result_flag = 0;
	long ba_result_time = 0;
	
	/**
	 * Checks each view and effect for null, stopping at the first missing one. An empty seat title
	 * blocks only in debug mode, and an image set that is not yet enabled is reported without
	 * blocking.
	 */
	public static boolean isReady()
	{
		RoomState pl;
		Vector<RoomState> pls = LobbyView.seats;
		for (byte i=0; i<pls.size(); i++) {
			 pl = pls.elementAt(i);
			 if (pl.title.compareTo("") == 0) if (appGame.debugMode) return false;
		}
		if (pls. size() == 0) return false;
		if (cardBag == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mCard is not Ready");
			return false;
		}
		if (gameScreen == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mInterface is not Ready");
			return false;
		}
		if (coinEffect == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mCoin is not Ready");
			return false;
		}
		if (eventEffects == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mEffect is not Ready");
			return false;
		}
		if (jackpotEffect == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mJackEffect is not Ready");
			return false;
		}
		if (tableImages == null) {
			if (appGame.debugMode) AppUtils.enqueueToast("mRes is not Ready");
			return false;
		}
		if (!tableImages.isEnabled()) {
			if (appGame.debugMode) AppUtils.enqueueToast("mRes.isInitializ is not Ready");
		}
		return true;
	}
	
	public PokerGame(Context context) {
		super(context);
		coinEffect = new CoinEffect(context);
		coinEffect.activate();
		gameState = appGame.infoType2;
		// pendingCode picks a matching pair of image set and screen layout: 0, 1 or 2.
		if (appGame.pendingCode == 0) {
			tableImages = new ButtonSetTableImages(context);
			gameScreen = new BagInterface(context);
		}
		else if (appGame.pendingCode == 1) {
			tableImages = new TreeTableImages(context);
			gameScreen = new BagInterface3(context);
		}
		else if (appGame.pendingCode == 2) {
			tableImages = new TreeTableImages(context);
			gameScreen = new BagInterface2(context);
		}
		// Images must load before the views are pointed at them, and gameScreen must exist before
		// EventEffectManager, which is built around it.
		tableImages.loadImages();
		// the views copied the images when their classes loaded: point them at this table's
		CardBagView.images = GameScreenView.images = tableImages;
		// a new table starts with no exit or leave reserved (the flags outlive the last table)
		GameScreenView.leftHeld = GameScreenView.rightHeld = false;
		gameScreen.tick();
		cardBag = new CardBagView(context);
		cardBag.activate();
		eventEffects = new EventEffectManager(gameScreen);
		jackpotEffect = new JackpotEffect(context);
		jackpotEffect.activate();
	}

	// 한프레임 마다 불려진다
	public final void update() {
		if (enabled == false) return;
		if (isReady() == false) return;
		try {
			long shakeDuration;
			// Phase 7 holds the finished hand on screen, for 10 s after a special result
			// (resultType > 0) or 4 s otherwise, then clears seats 0 to 4 and all effects and
			// returns to phase 0.
			if (GameState.turnPhase == 7) {
				shakeDuration = GameState.resultType > 0 ? 10000 : 4000;
				if (System.currentTimeMillis() - GameState.shakeStartTime > shakeDuration)
				{
					RoomState ply, ply2;
					for (byte i=0; i<5; i++) {
						ply = new RoomState();
						ply2 = LobbyView.findSeatById(i);
						ply2.note = "";
						ply2.score = 0;
						ply2.slots[0] = -1;
						ply2.slots[1] = -1;
						ply2.slots[2] = -1;
						ply2 = ply = null;
					}
					GameState.resultShown = false;
					CardBagView.reset();
					eventEffects.removeOtherEffects();
					JackpotEffect.stop();
					gameState.init();
					CoinEffect.reset();
					GameState.turnPhase = 0;
					// Phase 0 reads this stamp to reset the sender one second later.
					GameState.resetTime = System.currentTimeMillis();
					appGame.playSound("p_cardshake");
				}
			}
			else if (GameState.turnPhase == 0) {
				GameScreenView.resetMoveFlags();
				// Zeroing resetTime makes the sender reset run once per hand.
				if (System.currentTimeMillis() - GameState.resetTime > 1000 && GameState.resetTime != 0) {
					GameState.resetTime = 0;
					PacketSender.reset();
				}
			}
			else if (GameState.turnPhase == 6) {
				// Phase 6 reveals one queued result every 1.5 s. It replaces the seat's cards with
				// the four revealed values and flips them.
				if ( GameState.pendingResults.size() > 0 ) {
					if ( System.currentTimeMillis() - GameState.resultStartTime > 1500 ) {
						GameState.resultStartTime = System.currentTimeMillis();
						if (GameState.pendingResults.size() > 0) {
							String pth = "";
							ItemInfo pi = new ItemInfo();
							pi = (ItemInfo) GameState.pendingResults.elementAt(0);
							CardBagView.slots[pi.index].playedCards.clear();
							CardBagView.slots[pi.index].cards.clear();
							for (byte i=0; i<4; i++) {
								CardBagView.slots[pi.index].addCard(pi.values[i]);
							}
							CardBagView.slots[pi.index].flipState = 1;
							ba_result = pi.type;
							int seatNo = LobbyView.getSeatTeam((byte) pi.index);
							ba_result_flag = seatNo;
							ba_result_time = System.currentTimeMillis();
							// States 1 to 4 voice only the team and cancel the delayed hand-type
							// voice by setting ba_result to -1. States 5 to 7 prefix 21 minus the
							// state, so state 6 for team 0 plays "15_1".
							switch (pi.state) {
							case 1:
							case 2:
								pth = "" + (ba_result_flag + 1);
								ba_result = -1;
							break;
							case 3:
								pth = "" + (ba_result_flag + 1);
								ba_result = -1;
							break;
							case 4:
								pth = "" + (ba_result_flag + 1);
								ba_result = -1;
							break;
							case 5:
							case 6:
							case 7:
								pth = "" + (21-pi.state) + "_" + (ba_result_flag + 1);
								break;
							default: break;
							}
							appGame.playSound(pth);
							RoomState pl = new RoomState();
							pl = LobbyView.findSeatById((byte) pi.index);
							pl.note = pi.name;
							pl = LobbyView.findSeatById((byte) pi.index);
							GameState.pendingResults.remove(0);
						}
					}
				}
				else {
					boolean endResult = false;
					// The two-second timeout needs a nonzero resultStartTime, which only a reveal
					// sets; with no reveals, only forceEnd ends the phase.
					if (GameState.resultStartTime != 0 && System.currentTimeMillis() - GameState.resultStartTime > 2000) {
						endResult=true;
						GameState.resultStartTime=0;
						GameState.pendingUsers.clear();
					}
					if (GameState.forceEnd) {
						endResult=true;
						GameState.pendingUsers.clear();
					}
					if (endResult) {
						GameState.shakeStartTime = System.currentTimeMillis();
						GameState.forceEnd = false;
						GameState.resultShown = true;
						GameState.turnPhase = 7;
						// A plain result plays a win or lose sound for the local seat. A special
						// result starts the jackpot only if it has a positive value.
						if (GameState.resultType == 0) {
							if (GameState.mySeat == GameState.winnerSeat) 
								appGame.playSound("g_win");
							else
								appGame.playSound("g_lose");
						}
						else if (GameState.jackpotValue > 0){
							JackpotEffect.startJackpot(GameState.winnerSeat);
						}
						int[] wx = {  };
						int[] wy = {  };
						switch (appGame.pendingCode) {
						case 1: wx = new int[] {  }; break;
						case 2: wx = new int[] {  }; break;
						default:break;
						}
						if (wx.length == 0) { wx = gameScreen.firstValues; wy = gameScreen.secondValues; } // blanked: the seats' avatars
						// Positions are looked up by the winner's drawSlot. Other winners get the
						// effect too, and the main winner is skipped so it gets just one.
						int seatNo = CardBagView.slots[GameState.winnerSeat].drawSlot;
						eventEffects.spawnEffect("", wx[seatNo], wy[seatNo]);
						CoinEffect.spawnJackpotCoins(seatNo, GameState.resultAmount);
						for (int i=0; i<GameState.winnerSeats.size(); i++) {
							if (GameState.winnerSeats.get(i) == GameState.winnerSeat) continue;
							seatNo = CardBagView.slots[GameState.winnerSeats.get(i)].drawSlot;
							eventEffects.spawnEffect("", wx[seatNo], wy[seatNo]);
						}
					}
				}
			}

			// Each sub-view advances every frame, whatever the phase.
			cardBag.update();
			gameScreen.update();
			coinEffect.update();
			PokerGame.eventEffects.update();
			jackpotEffect.update();

			// 카드
			if (JackpotEffect.getMode() == 0) {
				// Deals one queued card per 150 ms, paused while a jackpot plays. The Anim's delay
				// field is used as the slot index.
				if (System.currentTimeMillis() - GameState.lastCardTime > 150) {
					GameState.lastCardTime = System.currentTimeMillis();
					GameState.lastTakeTime = System.currentTimeMillis();
					if (GameState.cards.size() > 0) {
						Anim an = new Anim();
						an = GameState.cards.elementAt(0);
						CardBagView.slots[an.delay].addCard(an.endFrame, an.startFrame);
						GameState.cards.remove(0);
						appGame.playSound("p_take");
					}
				}
			}
			// 코인
			int coinInt = 300;
			// Coins normally pace at 300 ms. The gap drops to zero once the queue is down to one
			// item after a 200 ms lull, or when coins outnumber pending effects, so the coins
			// catch up with the effects.
			if (GameState.notices.size()<=1&&System.currentTimeMillis()-GameState.lastNoticeCheck>200) coinInt = 0;
			if (GameState.notices.size()>GameState.effects.size()) coinInt = 0;
			if (JackpotEffect.getMode() == 0) {
				if (System.currentTimeMillis() - GameState.lastNoticeTime > coinInt) {
					GameState.lastNoticeTime = System.currentTimeMillis();
					GameState.lastNoticeCheck = System.currentTimeMillis();
					if (GameState.notices.size() > 0) {
						int x = 640, seatNo;
						ShopSaveItemO it = new ShopSaveItemO();
						it = GameState.notices.elementAt(0);
						// startTime serves as the seat's money here. The bet is subtracted from it
						// and added to the pot total. A drop from positive to zero or below is
						// clamped to 0 and voiced with the team number.
						long prevMoney = LobbyView.findSeatById(it.kind).startTime;
						GameState.pendingCoinTotal += it.amount;
						LobbyView.findSeatById(it.kind).startTime -= it.amount;
						if (LobbyView.findSeatById(it.kind).startTime <=0 && prevMoney>0) {
							LobbyView.findSeatById(it.kind).startTime = 0;
							seatNo = LobbyView.getSeatTeam(it.kind);
							appGame.playSound(""+(seatNo+1));
						}
						seatNo = CardBagView.slots[it.kind].drawSlot;
						// The coin target x follows the layout: 640 by default, 565 for code 1,
						// 720 for code 2.
						switch (appGame.pendingCode) {
						case 1: x = 565; break;
						}
						switch (appGame.pendingCode) {
						case 2: x = 720; break;
						}
						CoinEffect.spawnCoins(seatNo, it.amount, x);
						GameState.notices.remove(0);
					}
				}
			}
			// 이펙트
			coinInt = 300;
			if (GameState.effects.size()<=0&&System.currentTimeMillis()-GameState.lastEffectTime>200) coinInt = 0;
			if (JackpotEffect.getMode() == 0) {
				if (System.currentTimeMillis() - GameState.lastEffectCheck > coinInt) {
					GameState.lastEffectCheck = System.currentTimeMillis();
					GameState.lastEffectTime = System.currentTimeMillis();
					if (GameState.effects.size() > 0) {
						ShopSaveItemJ ef = new ShopSaveItemJ();
						ef = GameState.effects.elementAt(0);
						RoomState pl = new RoomState();
						pl = LobbyView.findSeatById(ef.kind);
						int seatNo = LobbyView.getSeatTeam(ef.kind);
						// The checks run from low to high bit, so the highest set bit wins: count
						// 0x05 gives score 3, voiced "2_1" for team 0.
						if ((ef.count & 1) > 0)
							pl.score = 1;
						if ((ef.count & 2) > 0)
							pl.score = 2;
						if ((ef.count & 4) > 0)
							pl.score = 3;
						if ((ef.count & 8) > 0)
							pl.score = 4;
						if ((ef.count & 0x10) > 0)
							pl.score = 5;
						if ((ef.count & 0x20) > 0)
							pl.score = 6;
						appGame.playSound(""+(pl.score-1)+"_"+(seatNo+1));
						// Score 1 marks the seat's slot as done.
						if (pl.score == 1) {
							CardBagView.slots[ef.kind].done = true;
						}
						GameState.highlightSeat = ef.kind;
						GameState.effects.remove(0);
					}
				}
			}
			
			// The hand-type voice plays 500 ms after the reveal. Type 2 for team 1 plays
			// "ba_result_3_2", while -1 only clears the pending state.
			if (ba_result_time != 0 && System.currentTimeMillis() - ba_result_time > 500) {
				if (ba_result >= 0) appGame.playSound("ba_result_"+(ba_result+1)+"_"+(ba_result_flag+1));
				ba_result = 0; ba_result_time = 0;
			}
			
		} catch (Exception ex) {
			// An exception skips the rest of this frame. The next frame retries from the top.
			if (appGame.debugMode) AppUtils.enqueueToast("scPokerGame::FrameMove");
		}
	}

	/**
	 * Touches go to both views, and false is always returned.
	 */
	public final boolean onTouch(MotionEvent e) {
		if (enabled == false) return false;
		cardBag.onTouch(e);
		gameScreen.handleTouch(e);
		return false;
	}

	public final void onDraw(Canvas canvas) {
		if (enabled == false) return;
		if (isReady() == false) return;
		try {
			// The draw order sets the layering: backdrop, cards, coins, front panel, card overlay,
			// effects, and the jackpot on top.
			gameScreen.drawBackdrop(canvas);		
			cardBag.render(canvas);
			coinEffect.draw(canvas);
			gameScreen.drawFront(canvas);
			cardBag.renderEnd(canvas);
			PokerGame.eventEffects.draw(canvas);
			jackpotEffect.draw(canvas);
		} catch (Exception ex) {
			if (appGame.debugMode) AppUtils.enqueueToast("scPokerGame::Render");
		}
	}
	
	/**
	 * Valid indexes are 0 to 4, and the seat must resolve to a turn position. The effect sits 30
	 * px above the seat's avatar point. Seats past 2 move 25 px left, while seat 0 moves 10 px
	 * right with no vertical shift. The voice is "emotion_<level>_<team+1>".
	 */
	public static void showScore(int playerIndex, int level) {
		if (playerIndex < 0 || playerIndex >= 5) return;
		int seatNo = LobbyView.findSeatTurn(playerIndex);
		if (seatNo < 0) return;
		int pad_x = 0, pad_y = 0;
		String pth = "";
		if (seatNo > 2) pad_x = -25;
		if (seatNo == 0) { pad_x = 10; pad_y = 0; pth = ""; }
		else pad_y = -30;
		String score = "emotion_" + level;
		appGame.playSound(score+"_"+(LobbyView.getSeatTeam((byte) playerIndex)+1));
		eventEffects.spawnEffectAt(score, gameScreen.firstValues[seatNo] + pad_x,
				gameScreen.secondValues[seatNo] + pad_y, pth);
	}

	/**
	 * Both start and release flip enabled, which gates update, onDraw and onTouch.
	 */
	public final void start() {
		enabled = true;
		if (eventEffects != null)
			eventEffects.enable();
	}

	@Override
	public final void release() {
		enabled = false;
		if (eventEffects != null)
			eventEffects.release();
	}

	public static EventScreen2 getRes() {
		return tableImages;
	}

	public static boolean isPlaying() {
		// A hand counts as in play in every phase except idle (0), revealing (6) and showing
		// results (7).
		return ( (7 == GameState.turnPhase) || (6 == GameState.turnPhase) || GameState.turnPhase == 0 ) ? false : true;
	}
	
}
