/*
 * Runs the four-card table screen. frameMove advances a stage machine and then drains three timed
 * queues, render paints the layers, and handleTouch forwards input to the table and then the
 * board. The table, board, coin, effect and jackpot objects and the resources are static, are
 * shared across the package and are built by the constructor; isReady must pass before any frame
 * or paint runs. Stage 0 waits to send ready, stage 6 reveals queued hands one at a time, and
 * stage 7 holds the result before resetting back to stage 0. Queued deals, payments and bet
 * actions play out only while JackpotEffect.getMode() returns 0.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

/**
 * 포카드 게임 화면 (game type 4). PokerTable and GameBoardView copy res, gameState and manager
 * when their classes load, so the constructor makes res before it builds them.
 */
public final class PokerGame3 extends ScreenDrawer
{
	static PokerTable table;
	static GameBoardView ui;
	static CoinEffect coins;
	public static EventEffectManager effects;
	static JackpotEffect jackEffect;
	static GameState4 gameState = appGame.infoType4;
	public static PokerResources res = null;
	static GameRequests manager = new GameRequests();

	/**
	 * Gates frameMove and render. It returns false while any lobby seat still has an empty title,
	 * while there are no seats, or while any shared object is null. A resources object that isn't
	 * enabled only raises a debug toast, and the result stays true.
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

		if(table == null || ui == null || coins == null || effects == null || jackEffect == null || res == null) {
			if(appGame.debugMode) AppUtils.enqueueToast("hogGame is not Ready");
			return false;
		}

		if(!res.isEnabled()) {
			if(appGame.debugMode) AppUtils.enqueueToast("mRes.isInitializ is not Ready");
		}

		return true;
	}

	/**
	 * Order matters here: effects takes ui, so ui must exist first, and res is made and loaded
	 * before GameBoardView and PokerTable are built.
	 */
	public PokerGame3(Context c)
	{
		super(c);
		coins = new CoinEffect(context);
		coins.activate();

		res = new PokerResources(context);
		res.loadImages();

		ui = new GameBoardView(context);
		ui.initButtons();

		table = new PokerTable(context);
		table.activate();

		effects = new EventEffectManager(ui);

		jackEffect = new JackpotEffect(context);
		jackEffect.activate();
	}

	public final void frameMove()
	{
		if(!enabled) return;
		if(!isReady()) return;

		try {
			if(GameState4.stage == 7) {
				// The result is held for 10 s when resultType is above 0 and for 4 s otherwise,
				// counted from the idleSinceMillis set when stage 7 began.
				long finish = GameState4.resultType > 0 ? 10 * 1000 : 4 * 1000;
				if(System.currentTimeMillis() - GameState4.idleSinceMillis > finish) {
					// Clears the note and action score on seats 0 to 4; ids with no seat are
					// skipped.
					for(int k = 0; k < 5; k++)
					{
						RoomState p = LobbyView.findSeatById((byte)k);
						if(p == null) continue;
						p.note = "";
						p.score = 0;
					}

					GameState4.showingResult = false;
					PokerTable.resetGame();
					GameBoardView.resetHints();
					effects.removeOtherEffects();
					JackpotEffect.stop();
					gameState.init();
					CoinEffect.reset();

					GameState4.stage = 0;
					// Arms the one-second wait of stage 0 that sends the ready request.
					GameState4.lastReadyTime = System.currentTimeMillis();

					appGame.playSound("p_cardshake");
				}
			} else if(GameState4.stage == 0) {
				// The zero check makes the send fire only once. lastReadyTime is cleared before
				// sending, so later frames skip it until stage 7 sets it again.
				if(System.currentTimeMillis() - GameState4.lastReadyTime > 1000 && GameState4.lastReadyTime != 0) {
					GameState4.lastReadyTime = 0;
					GameRequests.sendReadyAll();
				}
			} else if(GameState4.stage == 6) {
				boolean startResult = false;

				if(GameState4.eventQueue.size() > 0) {	// reveal queued results one at a time
					// One reveal every 1.5 s: the head entry's seven cards replace that seat's
					// hand and pending cards.
					if(System.currentTimeMillis() - GameState4.lastQueueTime > 1500)
					{
						GameState4.lastQueueTime = System.currentTimeMillis();
						PlayerInfo player = (PlayerInfo)GameState4.eventQueue.elementAt(0);
						CardRow2 row = PokerTable.piles[player.id];
						row.handCards.clear();
						row.pendingCards.clear();
						for(int k = 0; k < 7; k++) row.addHandCard(player.scores[k]);
						row.heldIndex = 1;
						// Integer addition runs before the string join, so seat 2 with team 0
						// gives 3_1. Seats of 10 and up use the p_result_ form instead, for
						// example p_result_10_1.
						String soundName = player.seat + 1 + "_" + (LobbyView.getSeatTeam((byte)player.id) + 1);
						if(player.seat >= 10) soundName = "p_result_" + player.seat + "_" + (LobbyView.getSeatTeam((byte)player.id) + 1);
						appGame.playSound(soundName);
						RoomState resultPlayer = LobbyView.findSeatById((byte)player.id);
						if(resultPlayer != null) resultPlayer.note = player.avatar;
						GameState4.eventQueue.remove(0);
					}
				} else {
					// Once the queue is empty, the result starts 2 s after the last reveal, or at
					// once when ready is set. Clearing lastQueueTime keeps the timeout from firing
					// again.
					if(GameState4.lastQueueTime != 0 && System.currentTimeMillis() - GameState4.lastQueueTime > 2000) {
						GameState4.lastQueueTime = 0;
						GameState4.eventLog.clear();
						startResult = true;
					}

					if(GameState4.ready == true) {
						GameState4.eventLog.clear();
						startResult = true;
					}

					if(startResult)
					{
						GameState4.idleSinceMillis = System.currentTimeMillis();
						GameState4.ready = false;
						GameState4.showingResult = true;
						GameState4.stage = 7;

						// resultType 0 plays win or lose for the local seat; any other type starts
						// the jackpot only when resultScore is positive.
						if(GameState4.resultType == 0) {
							if(GameState4.mySeat == GameState4.activeSeat)
								appGame.playSound("g_win");
							else
								appGame.playSound("g_lose");
						} else if(GameState4.resultScore > 0) {
							JackpotEffect.startJackpot(GameState4.activeSeat);
						}

						// A negative drawSlot means the seat has no spot on screen, so there is no
						// win effect and no coins.
						int slot = PokerTable.piles[GameState4.activeSeat].drawSlot;
						if(slot >= 0) {
							effects.spawnEffectAt("win", COIN_X[slot], COIN_Y[slot], "");
							CoinEffect.spawnJackpotCoins(slot, GameState4.resultScore);
						}
					}
				}
			}

			table.update();
			ui.update();
			coins.update();
			effects.update();
			jackEffect.update();

			// deal: one card every 150 ms (IntTriple first = card, second = seat, third = 1 shared row)
			if(JackpotEffect.getMode() == 0)
			{
				// Deals one card every 150 ms. The timer restarts even when the queue is empty, so
				// the first card after a pause can wait up to 150 ms.
				if(System.currentTimeMillis() - GameState4.lastSeatTime > 150)
				{
					GameState4.lastSeatTime = System.currentTimeMillis();
					if(GameState4.pendingMoves.size() > 0)
					{
						IntTriple is = (IntTriple)GameState4.pendingMoves.elementAt(0);
						if(is.third == 1)
							PokerTable.hogPile.addPendingCard(is.first);
						else
							PokerTable.piles[is.second].addPendingCard(is.first);
						GameState4.pendingMoves.remove(0);

						appGame.playSound("p_take");
					}
				}
			}

			// money paid into the pot (TimestampPacket code = seat, time = amount)
			if(JackpotEffect.getMode() == 0 && System.currentTimeMillis() - GameState4.lastHitTime > 300) {
				GameState4.lastHitTime = System.currentTimeMillis();
				if(GameState4.pendingEvents.size() > 0)
				{
					TimestampPacket is = (TimestampPacket)GameState4.pendingEvents.elementAt(0);
					RoomState seat = LobbyView.findSeatById(is.code);
					if(seat != null) {
						// The sound plays only when this payment takes the seat from positive to
						// zero or below, and the balance is then held at 0. For example, a seat
						// with 500 paying 800 ends at 0 and plays the sound.
						long oldChip = seat.startTime;
						seat.startTime -= is.time;
						if(seat.startTime <= 0 && oldChip > 0) {
							seat.startTime = 0;
							appGame.playSound("" + (LobbyView.findSeatTurn(is.code) + 1));
						}
					}
					int slot = PokerTable.piles[is.code].drawSlot;
					if(slot >= 0) CoinEffect.spawnCoins(slot, is.time, 640);
					GameState4.pendingEvents.remove(0);
				}
			}

			// bet actions (TimerPacket code = seat, count = action bits)
			if(JackpotEffect.getMode() == 0 && System.currentTimeMillis() - GameState4.lastBetTime > 300) {
				GameState4.lastBetTime = System.currentTimeMillis();
				if(GameState4.pendingHits.size() > 0)
				{
					TimerPacket is = (TimerPacket)GameState4.pendingHits.elementAt(0);
					RoomState seat = LobbyView.findSeatById(is.code);
					// With count 0x0C, the lowest of the six checked bits that is set is 4, so the
					// score is 3. With none of the six bits set, the seat keeps its previous score
					// and that sound plays again.
					if(seat != null) {
						// the lowest set flag bit decides the action shown for the seat
						if((is.count & 1) > 0) seat.score = 1;
						else if((is.count & 2) > 0) seat.score = 2;
						else if((is.count & 4) > 0) seat.score = 3;
						else if((is.count & 8) > 0) seat.score = 4;
						else if((is.count & 0x10) > 0) seat.score = 5;
						else if((is.count & 0x20) > 0) seat.score = 6;

						appGame.playSound((seat.score - 1) + "_" + (LobbyView.getSeatTeam(is.code) + 1));
						// Score 1 marks that seat's pile finished.
						if(seat.score == 1) PokerTable.piles[is.code].finished = true;
					}
					GameState4.pendingHits.remove(0);
				}
			}
		}
		catch(Exception e)
		{
			if(appGame.debugMode) AppUtils.enqueueToast("hogGame::FrameMove");
		}
	}

	/** Coin and effect spot per draw slot (the seat faces of GameBoardView). */
	static final int[] COIN_X = { 445, 25, 25, 1156, 1156 };
	/**
	 * Paired with COIN_X by index. Both have five entries, so a drawSlot used with them must be 0
	 * to 4.
	 */
	static final int[] COIN_Y = { 493, 302, 93, 93, 302 };

	public final boolean handleTouch(MotionEvent event)
	{
		if(!enabled) return false;

		// The table gets the event first, then the board. Returning false reports the touch as
		// unhandled whatever either of them did.
		table.onTouch(event);
		ui.onTouch(event);

		return false;
	}

	public final void render(Canvas c)
	{
		if(!enabled) return;
		if(!isReady()) return; // not initialized yet

		try
		{
			// Paints back to front: board, cards, coins, overlay, the hog card, then effects and
			// jackpot on top.
			ui.drawMain(c);

			table.drawCards(c);

			coins.draw(c);

			ui.drawOverlay(c);

			table.drawHogCard(c);

			effects.draw(c);
			jackEffect.draw(c);
		}
		catch(Exception e)
		{
			if(appGame.debugMode) AppUtils.enqueueToast("hogGame::Render");
		}
	}

	public static void showMessage(int seat, int flag)
	{
		// Seats outside 0 to 4 and seats with no draw slot are ignored. The label is drawn 30 px
		// above the seat's coin spot.
		if(seat < 0 || seat >= 5) return;
		int slot = PokerTable.piles[seat].drawSlot;
		if(slot < 0) return;

		appGame.playSound(flag + "_" + (LobbyView.getSeatTeam((byte)seat) + 1));

		effects.spawnEffectAt("" + flag, COIN_X[slot], COIN_Y[slot] - 30, "");
	}

	public final void activate()
	{
		enabled = true;

		if(effects != null) effects.enable();
	}

	@Override
	public final void release()
	{
		enabled = false;

		if(effects != null) effects.release();
	}

	public static EventScreen2 getResources() {
		return res;
	}

	/**
	 * True for every stage except 0, 6 and 7, for example stage 2 or 4.
	 */
	public static boolean isPlaying() {
		return 7 != GameState4.stage
				&& 6 != GameState4.stage
				&& GameState4.stage != 0;
	}
}
