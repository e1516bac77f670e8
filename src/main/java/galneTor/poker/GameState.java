package galneTor.poker;

import java.util.Vector;

// 게임 정보 담음 (게임상태)
public final class GameState extends GameSettings {
	/**
	 * The stage starts at 1 for every hand. From stage 3 on, the local player must drag to reveal
	 * the card instead of the request being sent automatically.
	 */
	public static int stage = 1; // 게임 판 내에서의 단계
	public static int mode;
	public static Vector<Integer> ids;
	public static Vector<Integer> pendingIds;
	public static Vector<Anim> cards;
	public static Vector<ShopSaveItemJ> effects;
	public static Vector<ShopSaveItemO> notices;
	public static Vector<Integer> slots;


	static
	{
		GameState.stage = 1;
		GameState.mode = 0;
		GameState.ids = new Vector<Integer>(10);
		GameState.pendingIds = new Vector<Integer>(10);
		GameState.cards = new Vector<Anim>(40);
		GameState.effects = new Vector<ShopSaveItemJ>(40);
		GameState.notices = new Vector<ShopSaveItemO>(40);
		GameState.slots = new Vector<Integer>(4);
	}

	public GameState() {
		super();
		this.layoutWidth = 6021;
		this.baseWidth = GameSettings.BASE_SCREEN_WIDTH;
		this.maxLayoutWidth = this.layoutWidth;
	}

	@Override
	public final void init() {
		// Both init and reset put the status back to 7. Only init also clears the timers, the
		// queues and the per-hand flags.
		this.gameStatus = 7;
		this.turnStartTime = 0L;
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
		this.itemQueue.clear();
		GameState.slots.clear();
	}

	public static void enqueue(final ItemInfo item) {
		// Each item goes to both the pending queue and the log. Clearing the queue leaves the log
		// untouched.
		GameState.itemQueue.add(item);
		GameState.itemLog.add(item);
		// 대기 시각을 1.5초 앞당김
		GameState.itemQueueTime = System.currentTimeMillis() - 1500L;
	}

	@Override
	public final void reset()
	{
		this.gameStatus = 7;
	}
}
