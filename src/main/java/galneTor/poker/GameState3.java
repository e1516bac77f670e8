package galneTor.poker;

import java.util.Vector;

/**
 * 상태 정보
 * */

public abstract class GameState3
{
    public static String account = "";
    public static String nickname = "";
    public static String savedAccount = "";

    public static String sessionKey = "";
    public static String deviceId = "";

    public static int roomCode = 0;

    public static String lobbyName = "";
    public static String lobbyAddress = "";
    public static int slotIndex = 0;
    public static int tableCount = 0;
    public static int retryCount = 0;
    public static int maxRetries = 3;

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
    public static int lastEmotion = -1;
    public static boolean visible = true;
    public static int pageIndex = 0;

    public abstract void init();
    public abstract void reset();

    public final boolean isCustomHost()
    {
        return currentHost != "203.0.113.10";
    }

    public static boolean isSameAccount()
    {
        return account.contentEquals(savedAccount);
    }


    // host
    public String hostAddress = "203.0.113.10";
    public String currentHost = hostAddress;
    public int port = 0; // 포트
    public int defaultPort = 0; // default 포트 보관용

    public long baseScore;
    public long bonusScore;
    public long lastUpdate;
    public long updateMark;
    public long lastScoreMark;
    public long stepValue = 1L;

    public final long totalScore()
	{
		return baseScore + bonusScore;
	}
	
	public final long scoreSinceUpdate()
	{
		return baseScore - updateMark;
	}
	
	public final void markUpdated()
	{
		updateMark = baseScore;
	}

    public static boolean canUseFreeEntry()
    {
        return coinAmount >= 10000L || winCount + lossCount >= 100;
    }
}
