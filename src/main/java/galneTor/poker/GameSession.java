/*
 * Holds the table's shared game state in static fields that CardView and other classes read and
 * write directly. The constructor points the connection at port 6011. init sets stage 7 and clears
 * the round counters, money, timers, card lists and result queue. reset only sets stage 7.
 * addPlayer queues a PlayerInfo in both result lists.
 */
package galneTor.poker;

import java.util.Vector;

public final class GameSession extends GameState3 {

	public static long cardTimes[] = new long[] { 0L, 0L, 0L, 0L, 0L };
	public static Vector slotOne = new Vector(10);
	public static Vector slotTwo = new Vector(10);

	/**
	 * These lists hold Integer card ids for seat rows 0 to 4; CardView.drawCards checks the cards
	 * it draws against them.
	 */
	public static Vector slotThree = new Vector(10);
	public static Vector slotFour = new Vector(10);
	public static Vector slotFive = new Vector(10);
	public static Vector slotSix = new Vector(10);
	public static Vector slotSeven = new Vector(10);
	public static Vector cardPool = new Vector(40);
	public static Vector cardHistory = new Vector(40);
	public static Vector discardPile = new Vector(40);

	// phase is GameState3.stage (0 idle, 1 deal, 2 discard, 3 open, 4 my bet, 5 others bet, 6 result, 7 popup);
	// my seat GameState3.mySeat; my chat line statusText; the ready flag ready; timed out timedOut
	public static Vector resultQueue = new Vector(10); // 710 action 1 results still to reveal
	/**
	 * addPlayer appends to this list too, but init does not clear it, unlike resultQueue.
	 */
	public static Vector pendingResults = new Vector(10);
	public static long resultQueueTime = 0L;
	public static int turnSeat = 0, lastSeat = -1, resultSeat = 0, resultHand = 0, lastActionSeat = -1;
	public static int resultMode = 0, resultSeatOrder = 0, selectedEmotion = 0, skillFlags = 0;
	public static int turnCount = 0, actionCount = 0, raiseCount = 0, lastBetType = 0, dealerMarkState = 0;
	public static int gaugePercent = 0, autoOpen = 0;
	public static long roundStartTime = 0L, turnStartTime = 0L, lastCardTime = 0L, lastDealTime = 0L, actionTime = 0L;
	public static long betAmount = 0L, raiseAmount = 0L, callAmount = 0L, totalWin = 0L, totalLoss = 0L;
	public static long sidePotAmount = 0L, lastBetAmount = 0L, timeoutStart = 0L, tableStartMillis = 0L;
	public static long stateStartTime = 0L, idleStartTime = 0L, lastCardSend = 0L, lastHistoryTime = 0L, lastHistorySend = 0L;
	public static long lastRoundTime = 0L, lastSlotTime = 0L, totalPaid = 0L, resultValue = 0L;
	public static long score = 0L, totalTime = 0L, timingState = 0L, serverTime = 0L;
	public static boolean timedOut = false, folded = false, sessionEnded = false, resultReady = false, resultEmpty = false;
	public static boolean firstSkillRequested = false, emotionMenuOpen = false, helpOpen = false, betDone = false, betLocked = false;
	public static String resultTitle = "", resultName = "";
	public static long[] seatMoney = new long[5], seatBets = new long[5], seatTotals = new long[5];
	public static String[] seatScores = { "", "", "", "", "" }, positionResults = { "", "", "", "", "" };

	/**
	 * Port 6011 is this game's server; it also becomes the default port.
	 */
	public GameSession() {
		port = 6011;
		currentHost = hostAddress;
		defaultPort = port;
	}

	@Override
	public final void init() {

		// pendingResults, cardPool's companions cardHistory and discardPile, and the seat arrays
		// are left untouched here.
		stage = 7;
		roundStartTime = 0L;
		turnStartTime = 0L;
		lastCardTime = 0L;
		lastDealTime = 0L;
		actionTime = 0L;
		turnCount = 0;
		actionCount = 0;
		betAmount = 0L;
		raiseAmount = 0L;
		callAmount = 0L;
		raiseCount = 0;
		totalBet = 0L;
		totalWin = 0L;
		totalLoss = 0L;
		potAmount = 0L;
		sidePotAmount = 0L;
		lastBetAmount = 0L;
		cardPool.clear();
		statusText = "";
		statusCode = 0;
		timeoutStart = 0L;
		timedOut = false;
		folded = false;
		ready = false;

		slotOne.clear();
		slotTwo.clear();
		slotThree.clear();
		slotFour.clear();
		slotFive.clear();
		slotSix.clear();
		slotSeven.clear();

		resultQueue.clear();
	}

	public static void addPlayer(PlayerInfo playerInfo) {
		resultQueue.add(playerInfo);
		pendingResults.add(playerInfo);
		// Backdates resultQueueTime by 1500 ms, so any elapsed-time check against it starts 1.5 s
		// ahead.
		resultQueueTime = (System.currentTimeMillis() - 1500L);
	}

	@Override
	public final void reset() {
		// Leaves every other field as it is; only init clears them.
		stage = 7;
	}

}
