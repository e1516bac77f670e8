package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

final public class PokerGame extends ScreenDrawer {

	static CardBagView cardBag;
	static GameScreenView gameScreen;
	static CoinEffect coinEffect;
	public static EventEffectManager eventEffects;
	static JackpotEffect jackpotEffect;

	static GameState gameState = appGame.infoType2;
	public static TableImages tableImages = null;
	static NetState2 net2 = appGame.net2;
	int ba_result = 0, ba_result_flag = 0;
	long ba_result_time = 0;
	
	public static boolean isReady()
	{
		Player pl;
		Vector<Player> pls = RoomData.players;
		for (byte i=0; i<pls.size(); i++) {
			 pl = pls.elementAt(i);
			 if (pl.name.compareTo("") == 0) if (appGame.debugMode) return false;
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
		if (!tableImages.isInitialized()) {
			if (appGame.debugMode) AppUtils.enqueueToast("mRes.isInitializ is not Ready");
		}
		return true;
	}
	
	public PokerGame(Context context) {
		super(context);
		coinEffect = new CoinEffect(context);
		coinEffect.start();
		gameState = appGame.infoType2;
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
		tableImages.load();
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
			if (GameState.phase == 7) {
				shakeDuration = GameState.resultType > 0 ? 10000 : 4000;
				if (System.currentTimeMillis() - GameState.shakeStartTime > shakeDuration)
				{
					Player ply, ply2;
					for (byte i=0; i<5; i++) {
						ply = new Player();
						ply2 = RoomData.getPlayer(i);
						ply2.chat = "";
						ply2.state = 0;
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
					GameState.phase = 0;
					GameState.resetTime = System.currentTimeMillis();
					appGame.playSound("p_cardshake");
				}
			}
			else if (GameState.phase == 0) {
				GameScreenView.resetMoveFlags();
				if (System.currentTimeMillis() - GameState.resetTime > 1000 && GameState.resetTime != 0) {
					GameState.resetTime = 0;
					NetState2.reset();
				}
			}
			else if (GameState.phase == 6) {
				if ( GameState.pendingResults.size() > 0 ) {
					if ( System.currentTimeMillis() - GameState.resultStartTime > 1500 ) {
						GameState.resultStartTime = System.currentTimeMillis();
						if (GameState.pendingResults.size() > 0) {
							String pth = "";
							ItemInfo pi = new ItemInfo();
							pi = (ItemInfo) GameState.pendingResults.elementAt(0);
							CardBagView.slots[pi.index].pendingCards.clear();
							CardBagView.slots[pi.index].openedCards.clear();
							for (byte i=0; i<4; i++) {
								CardBagView.slots[pi.index].addCard(pi.padding[i]);
							}
							CardBagView.slots[pi.index].turn = 1;
							ba_result = pi.level;
							int seatNo = RoomData.getSeatNo((byte) pi.index);
							ba_result_flag = seatNo;
							ba_result_time = System.currentTimeMillis();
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
							Player pl = new Player();
							pl = RoomData.getPlayer((byte) pi.index);
							pl.chat = pi.subtitle;
							pl = RoomData.getPlayer((byte) pi.index);
							GameState.pendingResults.remove(0);
						}
					}
				}
				else {
					boolean endResult = false;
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
						GameState.phase = 7;
						if (GameState.resultType == 0) {
							if (GameState.myIndex == GameState.winnerIndex) 
								appGame.playSound("g_win");
							else
								appGame.playSound("g_lose");
						}
						else if (GameState.jackpotValue > 0){
							JackpotEffect.startJackpot(GameState.winnerIndex);
						}
						int[] wx = {  };
						int[] wy = {  };
						switch (appGame.pendingCode) {
						case 1: wx = new int[] {  }; break;
						case 2: wx = new int[] {  }; break;
						default:break;
						}
						int seatNo = CardBagView.slots[GameState.winnerIndex].seatIndex;
						eventEffects.spawnEffect("", wx[seatNo], wy[seatNo]);
						CoinEffect.spawnJackpotCoins(seatNo, GameState.stageStartTime);
						for (int i=0; i<GameState.otherIndexes.size(); i++) {
							if (GameState.otherIndexes.get(i) == GameState.winnerIndex) continue;
							seatNo = CardBagView.slots[GameState.otherIndexes.get(i)].seatIndex;
							eventEffects.spawnEffect("", wx[seatNo], wy[seatNo]);
						}
					}
				}
			}

			cardBag.update();
			gameScreen.update();
			coinEffect.update();
			PokerGame.eventEffects.update();
			jackpotEffect.update();

			// 카드
			if (JackpotEffect.getMode() == 0) {
				if (System.currentTimeMillis() - GameState.lastCardTime > 150) {
					GameState.lastCardTime = System.currentTimeMillis();
					GameState.lastTakeTime = System.currentTimeMillis();
					if (GameState.cards.size() > 0) {
						Anim an = new Anim();
						an = GameState.cards.elementAt(0);
						CardBagView.slots[an.playerIndex].addCard(an.card, an.flag);
						GameState.cards.remove(0);
						appGame.playSound("p_take");
					}
				}
			}
			// 코인
			int coinInt = 300;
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
						long prevMoney = RoomData.getPlayer(it.playerIndex).money;
						GameState.pendingCoinTotal += it.amount;
						RoomData.getPlayer(it.playerIndex).money -= it.amount;
						if (RoomData.getPlayer(it.playerIndex).money <=0 && prevMoney>0) {
							RoomData.getPlayer(it.playerIndex).money = 0;
							seatNo = RoomData.getSeatNo(it.playerIndex);
							appGame.playSound(""+(seatNo+1));
						}
						seatNo = CardBagView.slots[it.playerIndex].seatIndex;
						switch (appGame.pendingCode) {
						case 1: x = 565; break;
						}
						switch (appGame.pendingCode) {
						case 2: x = 720; break;
						}
						CoinEffect.spawnCoinsAt(seatNo, it.amount, x);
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
						Player pl = new Player();
						pl = RoomData.getPlayer(ef.playerIndex);
						int seatNo = RoomData.getSeatNo(ef.playerIndex);
						if ((ef.flags & 1) > 0)
							pl.state = 1;
						if ((ef.flags & 2) > 0)
							pl.state = 2;
						if ((ef.flags & 4) > 0)
							pl.state = 3;
						if ((ef.flags & 8) > 0)
							pl.state = 4;
						if ((ef.flags & 0x10) > 0)
							pl.state = 5;
						if ((ef.flags & 0x20) > 0)
							pl.state = 6;
						appGame.playSound(""+(pl.state-1)+"_"+(seatNo+1));
						if (pl.state == 1) {
							CardBagView.slots[ef.playerIndex].firstTurn = true;
						}
						GameState.activeIndex = ef.playerIndex;
						GameState.effects.remove(0);
					}
				}
			}
			
			if (ba_result_time != 0 && System.currentTimeMillis() - ba_result_time > 500) {
				if (ba_result >= 0) appGame.playSound("ba_result_"+(ba_result+1)+"_"+(ba_result_flag+1));
				ba_result = 0; ba_result_time = 0;
			}
			
		} catch (Exception ex) {
			if (appGame.debugMode) AppUtils.enqueueToast("scPokerGame::FrameMove");
		}
	}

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
	
	public static void showScore(int playerIndex, int level) {
		if (playerIndex < 0 || playerIndex >= 5) return;
		int seatNo = RoomData.getSeatNo(playerIndex);
		if (seatNo < 0) return;
		int pad_x = 0, pad_y = 0;
		String pth = "";
		if (seatNo > 2) pad_x = -25;
		if (seatNo == 0) { pad_x = 10; pad_y = 0; pth = ""; }
		else pad_y = -30;
		String score = "" + level;
		appGame.playSound(score+"_"+(RoomData.getSeatNo((byte) playerIndex)+1));
		eventEffects.spawnEffectAt(score, gameScreen.seatX[seatNo] + pad_x,
				gameScreen.seatY[seatNo] + pad_y, pth);
	}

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

	public static GameResources getRes() {
		return tableImages;
	}

	public static boolean isPlaying() {
		return ( (7 == GameState.phase) || (6 == GameState.phase) || GameState.phase == 0 ) ? false : true;
	}
	
}
