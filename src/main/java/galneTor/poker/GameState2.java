/*
 * Static game-wide state read and written by the poker screens, with instance methods that reset
 * fields inherited from GameState3. The constructor sets the connection port and host, init clears
 * per-game counters and index lists while keeping elapsed time on resume, and reset only returns
 * stage to 7. addEvent feeds both inherited queues at once.
 */
package galneTor.poker;

import java.util.Vector;

public final class GameState2 extends GameState3 {
	public static int selectedSlot = -1;
	public static String[] playerNames = new String[] { "", "", "" };
	public static int[] playerScores = new int[] { 0, 0, 0 };
	public static int roundCount = 0;
	/**
	 * Read by CardGameView.render to pick the card that gets the overlay: 0 the third, 1 the
	 * second, 2 the first.
	 */
	public static int cardStyle = 0;
	/**
	 * Copied into carryOver by init when resumed is set; cleared otherwise.
	 */
	public static long savedElapsed = 0L;
	/**
	 * Number of local cards dealt before the peek starts; a value of 3 also makes the second
	 * landed card send sendRegisterInfo.
	 */
	public static int cardsToReveal = 3;
	public static int bonus = 0;
	public static boolean resumed = false;
	public static long[] timers = new long[] { 0L, 0L, 0L, 0L, 0L };
	public static int[] counts = new int[] { 0, 0, 0, 0, 0 };
	public static Vector<Integer> cardIndexes = new Vector<>(10);
	public static Vector<Integer> betIndexes = new Vector<>(10);
	public static Vector<Integer> winIndexes = new Vector<>(10);
	public static Vector<Integer> lossIndexes = new Vector<>(10);
	public static Vector<Integer> pushIndexes = new Vector<>(10);
	public static Vector<Integer> doubleIndexes = new Vector<>(10);
	public static Vector<Integer> splitIndexes = new Vector<>(10);
	public static Vector<SlotInfo> cardSprites = new Vector<>(40);
	public static Vector<PacketTurnInfo> effectList = new Vector<>(40);
	public static Vector<TimerEvent> timerEvents = new Vector<>(40);

	public static boolean waiting = false;
	public static boolean pendingFlag = false;
	public static boolean autoEnd = false; // 다이 예약
	public static boolean emotionOpen = false;
	public static int emotionIndex = 0;
	public static boolean menuOpen = false;
	public static float gaugePercent = 0F;
	public static long targetTime = 0L, targetScore = 0L;
	public static int pressMask = 0; // 가능한 배팅 (비트 1 다이, 2 콜, 4 삥, 8 체크, 16 따당, 32 하프)
	public static long pressStartTime = 0L, actionStartTime = 0L, stageStartTime = 0L;
	public static int activeSeat = -1; // 배팅 차례
	public static int winner = -1; // 보스(지난 판 승자)
	public static int overSeat = -1; // 이번 판 승자
	public static int lastPlayerSeat = -1;
	public static long batTimeA = 0L, batTimeB = 0L, batTimeC = 0L; // 누적 금액, 추가 금액, 남은 금액
	public static int batCount = 0, betCount = 0, tradeValue = 0, waitFlag = 0, bonusMode = 0;
	public static String registerMessage = "", myMessage = "";
	public static boolean showResult = false, skipResult = false;
	public static long resultTime = 0L, lastResultTime = 0L, shuffleTime = 0L, serverTime = 0L;
	public static long lastSlotTime = 0L, lastSlotTickTime = 0L, lastTimerTime = 0L, lastTimerTick = 0L;
	public static long lastEffectTime = 0L, lastEffectTick = 0L;
	public static int overType = 0, overFlags = 0;
	public static long overTimestamp = 0L, overElapsed = 0L;
	public static String overLabel = "", overText = "";

	/**
	 * port and defaultPort both become 6031, and currentHost starts at hostAddress.
	 */
	public GameState2() {
		port = 6031;
		currentHost = hostAddress;
		defaultPort = port;
	}

	@Override
	public final void init() {
		// Clears inherited per-game fields; stage 7 matches what reset sets.
		super.frameDelta = 1;
		super.stage = 7;
		super.betTotal = 0L;
		super.winTotal = 0L;
		super.lastTouchTime = 0L;
		super.lastActionTime = 0L;
		super.lastPingTime = 0L;
		super.tickCount = 0;
		super.resultCode = 0;
		super.totalBet = 0L;
		super.potAmount = 0L;
		super.roundId = 0L;
		super.statusCode = 0;
		super.seedA = 0L;
		super.seedB = 0L;
		super.seedC = 0L;
		super.seedD = 0L;
		super.seedE = 0L;
		super.seedF = 0L;
		cardSprites.clear();
		super.statusText = "";
		roundCount = 0;
		cardStyle = 0;
		super.carryOver = 0L;
		// On resume the saved elapsed time carries over; otherwise it is zeroed, so carryOver
		// stays 0.
		if (resumed) {
			super.carryOver = savedElapsed;
		} else {
			savedElapsed = 0L;
		}

		super.useAltArt = false;
		super.ready = false;
		cardIndexes.clear();
		betIndexes.clear();
		winIndexes.clear();
		lossIndexes.clear();
		pushIndexes.clear();
		doubleIndexes.clear();
		splitIndexes.clear();
		super.eventQueue.clear();
	}

	/**
	 * Adds the same object to both eventQueue and messageQueue.
	 */
	public static void addEvent(PlayerInfo userInfo) {
		eventQueue.add(userInfo);
		messageQueue.add(userInfo);
		// lastResultTime is set 1500 ms in the past, so time measured from it starts at 1.5 s.
		lastResultTime = System.currentTimeMillis() - 1500L;
	}

	@Override
	public final void reset() {
		super.stage = 7;
	}
}
