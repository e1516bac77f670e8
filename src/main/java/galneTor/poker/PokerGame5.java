/*
 * Runs one five-seat card table screen: it builds the layout-specific panel, images, cards, coins
 * and effects, then on each frame advances a staged round held in a shared session object and
 * draws everything. frameMove drains queues in that session at fixed intervals: dealt cards every
 * 150 ms, chip payments and seat actions at 300 ms (or at once when the queue is short or idle),
 * and final hands every 1500 ms. Stage 6 reveals results and moves to 7, stage 7 waits and then
 * resets everything to 0, and stage 0 reports readiness. isReady must pass before frameMove or
 * render do any work.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

public final class PokerGame5 extends ScreenDrawer
{
	/**
	 * Like the other component fields, this is static so showMessage, isReady and other screens
	 * can reach it without an instance; the constructor replaces it each time a table is built.
	 */
	static CardView cards;
	static BattleScreen gameInterface;
	static CoinEffect coins;
	public static EventEffectManager effects;
	static JackpotEffect jackEffects;
	/**
	 * Taken once when the class is initialised, so every table built later shares the same session
	 * object.
	 */
	static GameSession gameState = appGame.infoType3;
	public static TableImages3 resources = null;
	static Popup roomLogic = appGame.net3;

	
	/**
	 * Fails when any seat has an empty title, when there are no seats, or when any component is
	 * still null, with a debug toast naming the first failure.
	 */
	public static boolean isReady()
	{
		Vector<RoomState> players = LobbyView.seats;
		for(int i = 0; i < players.size(); i++) {
			if(players.elementAt(i).title.compareTo("") == 0) {
				if(appGame.debugMode) AppUtils.enqueueToast("Class_RoomUserList is not Ready");
				return false;
			}
		}
		
		if(players.size() == 0) {
			if(appGame.debugMode) AppUtils.enqueueToast("Class_RoomUserList size is 0");
			return false;
		}
		
		if(cards == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mCard is not Ready");
			return false;
		}
		
		if(gameInterface == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mInterface is not Ready");
			return false;
		}
		
		if(coins == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mCoin is not Ready");
			return false;
		}
		
		if(effects == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mEffect is not Ready");
			return false;
		}
		
		if(jackEffects == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mJackEffect is not Ready");
			return false;
		}
		
		if(resources == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("mRes is not Ready");
			return false;
		}
		
		if(!resources.isEnabled()) {
			if(appGame.debugMode) AppUtils.enqueueToast("mRes.isInitializ is not Ready");
		}
		
		return true;		
	}

	/**
	 * Components are built in dependency order: the layout chosen by pendingCode (0, 1 or 2)
	 * decides both the image set and the panel, and images are loaded before the panel is cleared.
	 * The effect manager is created from the panel, so it must come after it.
	 */
	public PokerGame5(Context c)
	{
		super(c);
		coins = new CoinEffect(context);
		coins.activate();
		
		if(appGame.pendingCode == 0) {
			resources = new BatButtonTableImages(context);
			gameInterface = new BottomPanel(context);
		} else if(appGame.pendingCode == 1) {
			resources = new AltTableImages2(context);
			gameInterface = new RightPanel(context);
		} else if(appGame.pendingCode == 2){
			resources = new AltTableImages2(context);
			gameInterface = new LeftPanel(context);	
		}

		resources.loadImages();
		gameInterface.clearState();
		// a new table starts with no exit or leave reserved (the flags outlive the last table)
		BattleScreen.leftOn = BattleScreen.rightOn = false;
		
		cards = new CardView(context);
		cards.enable();
		
		effects = new EventEffectManager(gameInterface);
		
		jackEffects = new JackpotEffect(context);
		jackEffects.activate();
	}
	
	public final void frameMove()
	{
		// Stage handling, component updates and queue draining all run only after activate and
		// once isReady passes.
		if(!enabled) return;
		if(!isReady()) return;
		
		try { 
			// Stages 2 and 3 skip the stage logic, but the updates and queue draining below still
			// run.
			if(gameState.stage!=2 && gameState.stage!=3)
			{
				if(gameState.stage==7) {
					// The end-of-round pause is 10 seconds when resultMode is positive and 4
					// seconds otherwise, counted from the moment stage 7 was entered.
					long finish = gameState.resultMode>0?10*1000:4*1000;
					if(System.currentTimeMillis()-gameState.stateStartTime>finish) {
						// Clears the action and note shown for seat ids 0 to 4 before resetting
						// the cards, effects, jackpot, session and coins for the next round.
						for(int k=0; k<5; k++)
						{
							RoomState p = LobbyView.findSeatById((byte)k);
							p.note = "";
							p.score = 0;
						}
						
						gameState.sessionEnded = false;
						CardView.resetCards();
						effects.removeOtherEffects();
						JackpotEffect.stop();
						gameState.init();
						CoinEffect.reset();
						
						gameState.stage=0;
						gameState.idleStartTime = System.currentTimeMillis();
						
						appGame.playSound("p_cardshake");
					}				
				} else if(gameState.stage==0) {
					BattleScreen.resetSlotPressed();
					// The delay is measured from the reset in stage 7, and idleStartTime is zeroed
					// so readiness is sent only once per idle period.
					if(System.currentTimeMillis()-gameState.idleStartTime>1000 && gameState.idleStartTime!=0) {
						gameState.idleStartTime = 0;
						Popup.sendReady();
					}
				}
				else if(gameState.stage==6)
				{
					boolean startResult = false; 
					
					if(gameState.resultQueue.size()>0) {	// reveal queued results one at a time
				        if(System.currentTimeMillis()-gameState.resultQueueTime>1500)
				        {         
				        	gameState.resultQueueTime = System.currentTimeMillis();
							// One queued hand is revealed per call. Its seven values replace the
							// slot's cards, and its avatar is shown as the seat's note.
							if(gameState.resultQueue.size()>0)
							{
								PlayerInfo player = (PlayerInfo)gameState.resultQueue.elementAt(0);
								CardView.slots[player.id].handCards.clear();
								CardView.slots[player.id].pendingCards.clear();
								
								for(int k=0;k<7;k++) CardView.slots[player.id].addHandCard(player.scores[k]);
								CardView.slots[player.id].heldIndex = 1;
								// <sound>
								String soundName = player.seat+1+"_"+(LobbyView.getSeatTeam((byte)player.id)+1);
								if(player.seat>=10) soundName = "p_result_"+player.seat+"_"+(LobbyView.getSeatTeam((byte)player.id)+1);
								appGame.playSound(soundName);
								// </sound>
								RoomState resultPlayerInfo = LobbyView.findSeatById((byte)player.id);
								resultPlayerInfo.note = player.avatar;
								gameState.resultQueue.remove(0);
							}
						}
					} else {
						// The round ends 2 seconds after the last reveal, or at once when
						// resultReady is set; either path clears pendingResults and enters stage
						// 7.
						if(gameState.resultQueueTime!=0 && System.currentTimeMillis()-gameState.resultQueueTime>2000) {
							gameState.resultQueueTime = 0;
							gameState.pendingResults.clear();
							startResult = true;
						}
						
						if(gameState.resultReady == true) {
							gameState.pendingResults.clear();
							startResult = true;
						}
						
						if(startResult)
						{
							gameState.stateStartTime = System.currentTimeMillis();
							gameState.resultReady = false;
							gameState.sessionEnded = true;
							gameState.stage=7;
							
							if(gameState.resultMode==0) {
								if(gameState.mySeat==gameState.resultSeat)
									appGame.playSound("g_win");
								else
									appGame.playSound("g_lose");
							} else {
								if(gameState.resultValue>0) {
									JackpotEffect.startJackpot(gameState.resultSeat);
								}							
							}
							
							// Win-effect anchor points are indexed by a seat's draw slot, with one
							// set for each layout; pendingCode 1 and 2 replace the default
							// coordinates.
							int effectsX[] = {395, 3, 3, 1197, 1197};
							int effectsY[] = {467, 286, 92, 92, 286};
							

							if(appGame.pendingCode==1) {
								int a[] = {313, 3, 3, 1032, 1032};
								int effectsXb[] = a; a = new int[] {467, 286, 92, 92, 286};

								effectsX = effectsXb;
								effectsY = a;
							} else if(appGame.pendingCode==2) {
								int a[] = {477, 167, 167, 1197, 1197};
								int effectsXb[] = a; a = new int[] {467, 286, 92, 92, 286};

								effectsX = effectsXb;
								effectsY = a;
							}

							int slot = CardView.slots[gameState.resultSeat].drawSlot;
							effects.spawnEffect("win",effectsX[slot],effectsY[slot]);
							CoinEffect.spawnJackpotCoins(slot,gameState.roundStartTime);
						}
					}
				}
			}
			
			cards.update();
			gameInterface.update();
	        coins.update();
	        effects.update();
	        jackEffects.update();
			
	        if(JackpotEffect.getMode()==0)
	        {
	        	// lastCardTime advances even when the pool is empty, so a newly queued card can
	        	// wait up to 150 ms.
	        	if(System.currentTimeMillis()-gameState.lastCardTime>150)
	        	{
		        	gameState.lastCardTime = gameState.lastCardSend = System.currentTimeMillis();
		        	if(gameState.cardPool.size()>0)
		        	{
		        		// first is the card, second the slot index, and third picks the pending
		        		// pile when it is 1 and the hand otherwise.
		        		IntTriple is = (IntTriple)gameState.cardPool.elementAt(0);
		        		if(is.third==1)
		        			CardView.slots[is.second].addPendingCard(is.first);
		        		else
		        			CardView.slots[is.second].addHandCard(is.first);
		        		gameState.cardPool.remove(0);
		        
		        		appGame.playSound("p_take");
		        	}
	        	}
	        }
	        
	        long finish = 300;
	        // Payments are spaced 300 ms apart unless at most one is queued and 200 ms have
	        // passed, or more payments than actions are waiting; then they are drained on every
	        // frame.
	        if(gameState.discardPile.size()<=1 && System.currentTimeMillis()-gameState.lastRoundTime>200) finish = 0;
	        if(gameState.discardPile.size()>gameState.cardHistory.size()) finish = 0;
	        if(JackpotEffect.getMode()==0 && System.currentTimeMillis()-gameState.lastSlotTime>finish) {
	        	gameState.lastSlotTime = gameState.lastRoundTime = System.currentTimeMillis();
	        	
	        	if(gameState.discardPile.size()>0)
	        	{
	        		TimeMessage is = (TimeMessage)gameState.discardPile.elementAt(0);
	        		// The chip count before the deduction is kept so the sound plays only when
	        		// this payment takes the seat from positive to zero or below, and the count is
	        		// then clamped to 0.
	        		long oldChip = LobbyView.findSeatById(((TimeMessage)is).kind).startTime;
	        		gameState.totalPaid += ((TimeMessage)is).time;
	        		LobbyView.findSeatById(((TimeMessage)is).kind).startTime -= ((TimeMessage)is).time;
	        		if(LobbyView.findSeatById(((TimeMessage)is).kind).startTime<=0 && oldChip > 0) {
	        			LobbyView.findSeatById(((TimeMessage)is).kind).startTime = 0;
	        			appGame.playSound(""+(LobbyView.findSeatTurn(((TimeMessage)is).kind)+1));
	        		}
	        		int slot = CardView.slots[((TimeMessage)is).kind].drawSlot;
					// Coins fly from the seat's draw slot toward a horizontal target that depends
					// on the layout.
					int endX = 640;
					if(appGame.pendingCode==1) endX = 565;
					if(appGame.pendingCode==2) endX = 720;
	        		CoinEffect.spawnCoins(slot, ((TimeMessage)is).time,endX);
	        		gameState.discardPile.remove(0);
	        	}
	        }

	        finish = 300;
	        // A zero interval applies only to an empty queue, so actions are always spaced 300 ms
	        // apart.
	        if(gameState.cardHistory.size()<=0 && System.currentTimeMillis()-gameState.lastHistoryTime>200) finish = 0;
	        if(JackpotEffect.getMode()==0 && System.currentTimeMillis()-gameState.lastHistorySend>finish) {
	        	gameState.lastHistorySend = gameState.lastHistoryTime = System.currentTimeMillis();
	        	if(gameState.cardHistory.size()>0)
	        	{
	        		ScoreMessage is = (ScoreMessage)gameState.cardHistory.elementAt(0);
	        		RoomState seat = LobbyView.findSeatById(is.kind);
	        		int t = LobbyView.findSeatTurn(seat.kind);
	        		// the lowest set flag bit decides the action shown for the seat
	        		if((is.x&1)>0)
	        		{
	        			seat.score = 1;
	        		}
	        		else if((is.x&2)>0)
	        		{
	        			seat.score = 2;
	        		}
	        		else if((is.x&4)>0)
	        		{
	        			seat.score = 3;
	        		}
	        		else if((is.x&8)>0)
	        		{
	        			seat.score = 4;
	        		}
	        		else if((is.x&0x10)>0)
	        		{
	        			seat.score = 5;
	        		}
	        		else if((is.x&0x20)>0)
	        		{
	        			seat.score = 6;
	        		}
	        		
	        		String soundName;
        			// The sound is keyed by action and turn position, so score 3 at turn 0 plays
        			// "2_1".
        			soundName = (seat.score-1)+"_"+(t+1);
   					appGame.playSound(soundName);
   						        		
	        		// Score 1 marks the slot's cards as finished.
	        		if(seat.score==1) CardView.slots[is.kind].finished = true;
	        		gameState.lastSeat =is.kind; 	        		
	        		gameState.cardHistory.remove(0);
	        	}
	        } 
		}
        catch(Exception e) 
	    { 
        	if(appGame.debugMode) AppUtils.enqueueToast("scPokerGame::FrameMove");
	    }
	}

	/**
	 * Touches reach the cards before the panel, and the method always returns false.
	 */
	public final boolean handleTouch(MotionEvent event)
	{
		if(!enabled) return false;
		
		cards.handleTouch(event);
		gameInterface.handleTouch(event);
		
		return false;
	}

	/**
	 * Draw order sets layering: background, cards, coins, panel foreground, top card, then effects
	 * and the jackpot overlay on top.
	 */
	public final void render(Canvas c)
	{
		if(!enabled) return;
		if(!isReady()) return; // not initialized yet
		
		try
		{
			gameInterface.drawBackground(c);
			
			cards.drawCards(c);
			
	        coins.draw(c);
			
			gameInterface.drawForeground(c);
			
			cards.drawTopCard(c);
			
			effects.draw(c);
			jackEffects.draw(c);
		}
        catch(Exception e) 
	    { 
        	if(appGame.debugMode) AppUtils.enqueueToast("scPokerGame::Render");
	    }	
	}
	
	public static void showMessage(int seat, int flag)
	{
		// Invalid seats and seats with no turn position are ignored.
		if(seat<0 || seat>=5) return;
		int slot = LobbyView.findSeatTurn(seat);
		if(slot<0) return;

		int x = 0;
		int y = 0;
		// Slot 0 gets x = 10 and no vertical shift. Other slots are raised by 30, and slots above
		// 2 move 25 left; slot 3, for example, gets x = -25 and y = -30.
		if(slot>2) x = -25;
		
		String text = "";
		if(slot==0) {
			text = "";
			x = 10;
		} else {
			y = -30;
		}
		
		// The sound varies by emote and team, so flag 2 for team 0 gives "emotion_2_1".
		String soundName = "emotion_"+flag;
		soundName = soundName+"_"+(LobbyView.getSeatTeam((byte)seat)+1);
		
		appGame.playSound(soundName);
		
		effects.spawnEffectAt("emotion_"+flag,gameInterface.positionsX[slot]+x,gameInterface.positionsY[slot]+y,text);
	}

	/**
	 * Turns the screen on and re-enables the effect manager if one exists; release reverses both.
	 */
	public final void activate()
	{
		enabled = true;
		
		if(effects!=null) effects.enable();
	}
	
	@Override
	public final void release()
	{
		enabled = false;
		
		if(effects!=null) effects.release();
	}	

	/**
	 * Returns the layout image set chosen in the constructor, typed as EventScreen2.
	 */
	public static EventScreen2 getResources() {
		return resources;
	}

	/**
	 * True for every stage other than 0 (idle), 6 (results) and 7 (end pause).
	 */
	public static boolean isPlaying() {
		return 7 != gameState.stage 
				&& 6 != gameState.stage 
				&& gameState.stage != 0;
	}
}
