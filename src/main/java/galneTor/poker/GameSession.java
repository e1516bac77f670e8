package galneTor.poker;

import java.util.Vector;

/**
 * Game-wide state for this game. The result lists and the card pool are static and shared by every
 * CardView row.
 */
public final class GameSession extends GameState3 {

	public static long cardTimes[] = new long[] { 0L, 0L, 0L, 0L, 0L };
	public static Vector slotOne = new Vector(10);
	public static Vector slotTwo = new Vector(10);

	public static Vector slotThree = new Vector(10);
	public static Vector slotFour = new Vector(10);
	public static Vector slotFive = new Vector(10);
	public static Vector slotSix = new Vector(10);
	public static Vector slotSeven = new Vector(10);
	public static Vector cardPool = new Vector(40);
	public static Vector cardHistory = new Vector(40);
	public static Vector discardPile = new Vector(40);

	/**
	 * gameId 6011 picks this game's identity and its default config.
	 */
	public GameSession() {
		gameId = 6011;
		config = defaultConfig;
		currentGameId = gameId;
	}

	/**
	 * Starts a round at stage 7, clears all counters and result lists, and leaves allPlayers and
	 * the history and discard piles alone.
	 */
	@Override
	public final void init() {

		gameStage = 7;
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

		roundPlayers.clear();
	}

	/**
	 * roundPlayers and allPlayers both receive the same object. The add time is pushed back 1.5 s.
	 */
	public static void addPlayer(PlayerInfo playerInfo) {
		roundPlayers.add(playerInfo);
		allPlayers.add(playerInfo);
		lastPlayerAddTime = (System.currentTimeMillis() - 1500L);
	}

	/**
	 * Only resets the stage; the cards and counters stay until init runs.
	 */
	@Override
	public final void reset() {
		gameStage = 7;
	}

}
