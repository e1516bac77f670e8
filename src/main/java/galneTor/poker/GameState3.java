/*
 * Holds the client's game state. Nearly all fields are static, so every caller and every subclass
 * instance reads the same account, lobby, record, timer and per-game values. Only the server host,
 * port and score fields belong to each instance. Other classes write to it directly:
 * EventEffectManager resets lastEmotion, and SocketManager reads lastNetCheck and the host and
 * port of the instance for the current game type. Subclasses supply init and reset.
 */
package galneTor.poker;

import java.util.Vector;

/**
 * 상태 정보
 * */

public abstract class GameState3
{
    public static String userId = "";
    public static String nickname = "";
    public static String socialId = "";

    public static String password = "";
    public static String socialPassword = "";

    public static int roomCode = 0;

    public static String lobbyName = "";
    public static String lobbyAddress = "";
    public static int slotIndex = 0;
    public static int tableCount = 0;
    public static int retryCount = 0;
    public static int maxRetries = 3;

    /**
     * canUseFreeEntry counts winCount plus lossCount; it does not use gameCount.
     */
    public static int gameCount = 0;
    public static int winCount = 0;
    public static int lossCount = 0;

    public static int currentGame = 0;
    public static int currentCode = 0;
    public static int widthValue = 0, heightValue = 0;

    public static int selectedIndex = -1;
    public static int defaultSlot = 7;
    public static long timeA = 0;
    public static long timeB = 0;
    public static int countC = 0;
    public static boolean flagD = false;

    public static boolean flagE = false;
    
    public static boolean flagF = false;
    
    public static long startMillis = 0;
    
	public static String lastText = "";
	public static int valueI = 0;
	public static String lastUrl = "";
    public static int valueK = 0;
    public static boolean flagL = false;

	public static int valueM = 0;
	public static long timeN = 0;
	public static boolean enabledA = false;
	public static boolean enabledB = false;
	public static long timeC = 0;
	public static long timeD = 0;
	public static boolean flagAe = false;
	public static int countG = 0;

	public static String textH = "";
	public static String textI = "";
	
	/**
	 * SocketManager reads this through a game-info instance. While it is nonzero and the screen
	 * state is 5 or more, a minute without a refresh drops the connection; a value of 0 turns that
	 * check off.
	 */
	public static long lastNetCheck = 0;
	public static long timeK = 0;
	
	public static long timeL = 0;
    public static long timeM = 0;

    public static long timeO = 0;
	public static long timeP = 0;
	public static String textP = "";

	public static int countQ = 0;
	public static long timeR = 0;
	
	public static int countS = 0;
	public static int countT = 0;
	public static int countU = 0;
	public static int countV = 0;
	public static int countW = 0;
	public static int countX = 0;
	public static long timeY = 0;

    public static long[] timesA = new long[5];
    public static long[] timesB = new long[5];
    public static String[] namesA = {"", "", "", "", ""};
    public static String[] namesB = {"", "", "", "", ""};
    public static long timeZ = 0;
    public static Vector<Integer> indexList = new Vector<>();

    /**
     * Raw Vectors that start with capacity 10 and grow as elements are added.
     */
    public static Vector eventQueue = new Vector(10);
    public static Vector messageQueue = new Vector(10);
    public static int mode = 0;

    public static long tickA = 0;
    public static long tickB = 0;
    public static long tickC = 0;
    public static long tickD = 0;
    public static long tickE = 0;
    public static long tickF = 0;
    public static long tickG = 0;

    public static int counterA = 0;
    public static int counterB = 0;
    public static int counterC = 0;
    public static float ratio = 0f;
    public static int counterD = 0;
    public static long coinAmount = 0;
    public static long coinBase = 0;
    public static int counterE = 0;
    public static int counterF = 0;
    public static boolean soundOn = true;
    public static boolean flagM = false;
    /**
     * EventEffectManager restores -1 when an effect labeled emotion_effect finishes.
     */
    public static int lastEmotion = -1;
    public static boolean visible = true;
    public static int pageIndex = 0;

    public abstract void init();
    public abstract void reset();

    public final boolean isCustomHost()
    {
        return currentHost != "203.0.113.10";
    }

    /**
     * Compares contents, so an account whose user id equals its social id counts as the same
     * account.
     */
    public static boolean isSameAccount()
    {
        return userId.contentEquals(socialId);
    }


    // host
    public String hostAddress = "203.0.113.10";
    /**
     * Gets hostAddress's initial value because it is declared after it. changeServer copies
     * currentHost back into hostAddress before reconnecting, and connect2 dials hostAddress.
     */
    public String currentHost = hostAddress;
    public int port = 0; // 포트
    /**
     * changeServer resets port from defaultPort, so a port changed at run time lasts only until
     * the next server switch.
     */
    public int defaultPort = 0; // default 포트 보관용

    public long baseScore;
    public long bonusScore;
    public long lastUpdate;
    public long updateMark;
    public long lastScoreMark;
    public long stepValue = 1L;

    /**
     * Example: a base of 5000 and a bonus of 300 give 5300.
     */
    public final long totalScore()
	{
		return baseScore + bonusScore;
	}
	
	/**
	 * Returns how much baseScore has grown since the last markUpdated. If the mark was set at 5000
	 * and the base is now 5600, this returns 600; a drop gives a negative result.
	 */
	public final long scoreSinceUpdate()
	{
		return baseScore - updateMark;
	}
	
	public final void markUpdated()
	{
		updateMark = baseScore;
	}

    /**
     * Either rule is enough: 10000 coins, or 100 games counted as wins plus losses. For example,
     * 40 wins and 60 losses pass with no coins.
     */
    public static boolean canUseFreeEntry()
    {
        return coinAmount >= 10000L || winCount + lossCount >= 100;
    }

    // profile and lobby (shared by every game)
    public static int hidden = 0;
    public static boolean rankShow = false;
    public static boolean soundEnabled = false;
    public static long eventCoins = 0;
    public static int eventPoints = 0;
    public static int equippedAvatar = 0; // 착용 아바타 번호
    public static int avatarType = 0; // 아바타 세트
    public static String userTitle = "";
    public static long coinCount = 0; // 보석 수
    public static int ownedAvatars = 0, ownedDias = 0; // 보유 아바타/보석 상품 (비트)
    public static int lotteryTicketCount = 0; // VIP 복권 장수
    public static long lotteryProgress = 0; // 누적 구매액
    public static int freeChargesUsed = 0;
    public static int dailyLimit = 0, dailyPlayed = 0;
    public static int joinType = 0;
    public static int pageCount = 0; // 출석 일수
    public static long roomStake = 0;

    // sudda (type 1)
    public static int frameDelta = 1;
    public static int stage = 7; // 0 대기, 1 딜, 2 고르기, 3 고름, 4 내 배팅, 5 남 배팅, 6 결과, 7 초기화
    public static long betTotal = 0, winTotal = 0;
    public static long lastTouchTime = 0, lastActionTime = 0, lastPingTime = 0;
    public static int tickCount = 0, resultCode = 0, statusCode = 0;
    public static long totalBet = 0, potAmount = 0, roundId = 0;
    public static long seedA = 0, seedB = 0, seedC = 0, seedD = 0, seedE = 0, seedF = 0;
    public static String statusText = "";
    public static long carryOver = 0; // 무승부로 넘어온 판돈
    public static boolean useAltArt = false; // 시간 초과로 자동 다이
    public static boolean ready = false;

    // badugi (type 2)
    public static boolean infoReady = false; // 내 정보(사운드 설정) 요청을 보냈는지: 바둑이 자리 0 이름 확인용

    // seven-card poker (type 3)

    // four-card game (type 4)
    public static int mySeat = 0, activeSeat = 0, highlightSeat = -1, dealerSeat = -1;
    public static long lastReadyTime, lastSeatTime, lastMoveTime, lastEventTime, lastHitTime;
    public static int stateCode = 0, pendingCount = 0;
    public static long lastSyncTime, lastBetTime, timeE, timeF, pendingBet, lastQueueTime;
    public static boolean isPaused = false;
    public static Vector eventLog = new Vector(10);
    public static int selectionMask = 0; // 베팅 버튼 0-5 가능 비트
    public static long turnStartMillis, bonusStartMillis, idleSinceMillis;
    public static long scoreTarget, bonusTarget, jackpotTotal, playerCoinsLeft, playerCoinsRight;
    public static boolean autoPick = false, showingResult = false;
    public static int resultType = 0;
    public static String resultText = "";
    public static long resultScore = 0;
    public static int firstLabel = 0, secondLabel = 0, thirdLabel = 0, hintMode = 0; // 이벤트 탭 판/P/판, 힌트 표시

    // matgo (type 5)
}
