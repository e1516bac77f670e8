/*
 * Static store for one table's shared round state: stage, turn, timing, pot and result fields plus
 * queues of ids, animations and results, read and written across the game's views. CardBagView,
 * for example, reads stage, mySeat, cutWaitStart and lastCardTime here. The constructor sets port
 * 6021 and copies hostAddress into currentHost. init() clears per-round timers, counters and
 * lists, and reset() only moves turnPhase to 7. enqueue feeds incoming result items into two
 * queues at once.
 */
package galneTor.poker;

import java.util.Vector;

// 게임 정보 담음 (게임상태)
public final class GameState extends GameState3 {
	/**
	 * CardBagView requests cards automatically while this is below 3, and from 3 onward it waits
	 * for the player's drag on the fourth card.
	 */
	public static int stage = 1; // 게임 판 내에서의 단계
	public static int mode;
	public static Vector<Integer> ids;
	public static Vector<Integer> pendingIds;
	public static Vector<Anim> cards;
	public static Vector<ShopSaveItemJ> effects;
	public static Vector<ShopSaveItemO> notices;
	public static Vector<Integer> winnerSeats;
	// 진행 단계: 0 대기, 1 딜, 3 교환 차례, 4 내 베팅, 5 남의 베팅, 6 결과, 7 결과 팝업
	public static int turnPhase = 0;
	public static int turnSeat = 0;
	public static int leaderSeat = -1;
	public static int highlightSeat = -1;
	public static long holdStartTime = 0L;
	public static long betStartTime = 0L;
	public static long pressStartTime = 0L;
	public static int pressedMask = 0;
	public static boolean cutPending = false;
	public static long potAmount = 0L;
	public static long callAmount = 0L;
	public static int readyState = 1;
	public static long resetTime = 0L;
	public static long shakeStartTime = 0L;
	public static int resultType = 0;
	public static int winnerSeat = 0;
	public static long resultAmount = 0L;
	public static long jackpotValue = 0L;
	public static String resultTitle = "";
	public static boolean forceEnd = false;
	public static String userTitle = "";
	public static String myMessage = "";
	public static boolean emotionOpen = false;
	public static int emotionIndex = 0;
	public static boolean showLevelPanel = false;
	public static long scoreTarget = 0L;
	public static long timerTarget = 0L;
	public static int gaugePercent = 0;
	public static long pendingCoinTotal = 0L;
	public static long lastTakeTime = 0L;
	public static long lastNoticeTime = 0L;
	public static long lastNoticeCheck = 0L;
	public static long lastEffectTime = 0L;
	public static long lastEffectCheck = 0L;
	public static Vector<ItemInfo> pendingResults = new Vector<ItemInfo>(5);
	public static Vector<ItemInfo> pendingUsers = new Vector<ItemInfo>(5);
	public static long resultStartTime = 0L;
	// init()이 지우는 시간값과 판 단위 표시
	public static long turnEndTime, lastCardTime, cutWaitStart, betTime, dealStartTime, dealEndTime, showTime;
	public static long effectTime, noticeTime, comboTime, resultTime, chatTime, emoteTime, messageTime;
	public static int turnCount, betCount, showCount;
	public static String lastMessage = "";
	public static int lastMessageType = 0;
	public static boolean timedOut = false, resultShown = false, gameOver = false;


	/**
	 * The vectors are created here with initial capacities so that init() and enqueue() can clear
	 * or append without null checks.
	 */
	static
	{
		GameState.stage = 1;
		GameState.mode = 0;
		GameState.ids = new Vector<Integer>(10);
		GameState.pendingIds = new Vector<Integer>(10);
		GameState.cards = new Vector<Anim>(40);
		GameState.effects = new Vector<ShopSaveItemJ>(40);
		GameState.notices = new Vector<ShopSaveItemO>(40);
		GameState.winnerSeats = new Vector<Integer>(4);
	}

	/**
	 * defaultPort keeps the initial 6021 so that port can later be compared with or restored from
	 * it.
	 */
	public GameState() {
		super();
		this.port = 6021;
		this.currentHost = this.hostAddress;
		this.defaultPort = this.port;
	}

	@Override
	public final void init() {
		this.turnPhase = 7;
		this.holdStartTime = 0L;
		this.turnEndTime = 0L;
		this.lastCardTime = 0L;
		this.cutWaitStart = 0L;
		this.betTime = 0L;
		GameState.turnCount = 0;
		this.betCount = 0;
		this.dealStartTime = 0L;
		this.dealEndTime = 0L;
		this.showTime = 0L;

		this.showCount = 0;
		this.effectTime = 0L;
		this.noticeTime = 0L;
		this.comboTime = 0L;
		this.resultTime = 0L;
		this.chatTime = 0L;
		this.emoteTime = 0L;
		GameState.cards.clear();
		GameState.lastMessage = "";
		GameState.lastMessageType = 0;
		this.messageTime = 0L;
		GameState.stage = 1;
		GameState.timedOut = false;
		GameState.resultShown = false;
		GameState.mode = 0;
		GameState.gameOver = false;
		GameState.ids.clear();
		GameState.pendingIds.clear();
		this.pendingResults.clear();
		GameState.winnerSeats.clear();
	}

	/**
	 * Each item object is placed in both queues, so a change made through one queue is seen
	 * through the other.
	 */
	public static void enqueue(final ItemInfo item) {
		GameState.pendingResults.add(item);
		GameState.pendingUsers.add(item);
		// 대기 시각을 1.5초 앞당김
		GameState.resultStartTime = System.currentTimeMillis() - 1500L;
	}

	@Override
	public final void reset()
	{
		this.turnPhase = 7;
	}
}
